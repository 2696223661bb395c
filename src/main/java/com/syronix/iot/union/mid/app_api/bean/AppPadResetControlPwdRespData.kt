/*
 * Gson target pairing a nullable "result" flag with a "callbackId" string. Absent keys leave null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPadResetControlPwdRespData(
    @SerializedName("result")
    val result: Boolean? = null,
    @SerializedName("callbackId")
    val callbackId: String? = null,
)
