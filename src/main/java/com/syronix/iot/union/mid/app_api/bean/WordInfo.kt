/*
 * Holds one word entry parsed by Gson, with every field nullable and defaulting to null so that
 * keys absent from the JSON leave the field null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each property reads the JSON key of the same name, and the three lists hold nested entries of
 * their own types.
 */
data class WordInfo(
    @SerializedName("wordId")
    val wordId: Long? = null,
    @SerializedName("prompt")
    val prompt: String? = null,
    @SerializedName("pronunciation")
    val pronunciation: List<Pronunciation>? = null,
    @SerializedName("multimedia")
    val multimedia: List<Multimedia>? = null,
    @SerializedName("deleted")
    val deleted: Int? = null,
    @SerializedName("outline")
    val outline: List<Outline>? = null,
    @SerializedName("wordIdCrypt")
    val wordIdCrypt: String? = null,
    @SerializedName("word")
    val word: String? = null,
) : Serializable
