/*
 * Gson reads a response's code, token and url list from identically named JSON keys.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class SpeechTTSResponseData(
    @SerializedName("code")
    val code: Int,
    @SerializedName("token")
    val token: String,
    @SerializedName("url")
    val url: List<String>
)
