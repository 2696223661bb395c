/*
 * Pairs a switch key with its display name and a nullable on/off state.
 */
package com.syronix.iot.union.mid.app_api.bean

import java.io.Serializable

data class CommonSwitchWrapper(

    val type: String,   //CommonSwitches
    val name: String,   //CommonSwitches.type2Name
    var switch: Boolean? //true：开，false：关

) : Serializable
