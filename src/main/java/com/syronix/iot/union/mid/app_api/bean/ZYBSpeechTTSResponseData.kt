/*
 * Text-to-speech reply parsed by Gson: a status, a message and an audio_url mapped to audioUrl,
 * each nullable.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class ZYBSpeechTTSResponseData(
    @SerializedName(value = "status")
    val status: Int? = null,
    @SerializedName(value = "message")
    val message: String? = null,
    @SerializedName(value = "audio_url")
    val audioUrl: String? = null
)
