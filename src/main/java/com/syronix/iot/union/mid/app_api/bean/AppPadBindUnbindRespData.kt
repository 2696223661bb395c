/*
 * Gson response for a pad bind or unbind call: a nullable result flag plus its callback id.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPadBindUnbindRespData(@SerializedName(value = "result") val result: Boolean? = null

,@SerializedName(value = "callbackId") val callbackId: String? = null)
