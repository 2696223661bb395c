/*
 * Holds one entry that Gson fills from the JSON keys explain, phonetic and word.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so a key missing from the JSON leaves its field null.
 */
data class IdiomResult(
    @SerializedName("explain")
    val explain: String? = null,
    @SerializedName("phonetic")
    val phonetic: String? = null,
    @SerializedName("word")
    val word: String? = null
) : Serializable
