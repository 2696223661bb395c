/*
 * Carries text plus tone and speech settings as one value that Gson converts to and from JSON.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class Parameters(
    @SerializedName("ak") val ak: String,
    @SerializedName("uid") val uid: String,
    @SerializedName("token") val token: String?,
    @SerializedName("text") val text: String,
    @SerializedName("tone") val tone: Int,
    @SerializedName("tts") val tts: Int,
    @SerializedName("tts_lan") val ttsLan: Int? = null,
    @SerializedName("speed") val speed: Int? = null,
    @SerializedName("pitch") val pitch: Int? = null,
    @SerializedName("volume") val volume: Int? = null
)
