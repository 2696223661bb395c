/*
 * Gson maps this request body's single Parameters field to the JSON key parameters.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class SpeechTTSRequestData(
    @SerializedName("parameters")
    val parameters: Parameters
)
