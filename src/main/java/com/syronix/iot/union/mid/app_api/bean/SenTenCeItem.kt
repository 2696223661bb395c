/*
 * Serializable holder of two optional strings, each defaulting to null.
 */
package com.syronix.iot.union.mid.app_api.bean

import java.io.Serializable

data class SenTenCeItem(
    val sCn: String? = null,
    val sContent: String? = null
) : Serializable
