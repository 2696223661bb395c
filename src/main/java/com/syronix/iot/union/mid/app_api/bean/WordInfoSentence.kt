/*
 * Carries a word and its wordIdCrypt value, both nullable and read from keys of the same name.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WordInfoSentence(
    @SerializedName("word")
    val word: String? = null,
    @SerializedName("wordIdCrypt")
    val wordIdCrypt: String? = null,
) : Serializable
