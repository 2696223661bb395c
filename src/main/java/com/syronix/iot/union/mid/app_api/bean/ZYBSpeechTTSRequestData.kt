/*
 * Text-to-speech request body that Gson writes with snake_case JSON keys; only text and voice are
 * required.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Optional fields default to null, and Gson leaves null fields out of its output by default.
 */
data class ZYBSpeechTTSRequestData(
    @SerializedName(value = "text")
    val text: String,
    @SerializedName(value = "format")
    val format: String? = null,
    @SerializedName(value = "sample_rate")
    val sampleRate: Int? = null,
    @SerializedName(value = "voice")
    val voice: String,
    @SerializedName(value = "volume")
    val volume: Int? = null,
    @SerializedName(value = "speech_rate")
    val speechRate: Int? = null,
    @SerializedName(value = "pitch_rate")
    val pitchRate: Int? = null,
    @SerializedName(value = "result_type")
    val resultType: String? = null
) {
    /**
     * Preset values to pass as the voice parameter.
     */
    companion object {
        const val VOICE_CH = "Aijia"
        const val VOICE_EN_UK = "Luna"
        const val VOICE_EN_US = "Annie"
    }
}
