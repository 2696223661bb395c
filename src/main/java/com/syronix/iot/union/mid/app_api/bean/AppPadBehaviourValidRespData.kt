/*
 * Holds one flag that is false when isValid is absent and null when it is sent as null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPadBehaviourValidRespData(
        @SerializedName("isValid")
        val isValid: Boolean? = false
)
