/*
 * Binds a JSON range entry's rangeCode and displayText strings, both nullable and null when
 * absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ScoreRangeConfig(
    @SerializedName("rangeCode")
    val rangeCode: String? = null,
    @SerializedName("displayText")
    val displayText: String? = null
) : Serializable
