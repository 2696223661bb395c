/*
 * Maps a JSON word entry to nested Serializable data classes through Gson annotations; every field
 * is nullable with a null default, so absent keys stay null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Result(
    @SerializedName("examples")
    val examples: List<ResultExample>? = null,
    @SerializedName("explains")
    val explains: List<ResultExplain>? = null,
    @SerializedName("phonetic")
    val phonetic: ResultPhonetic? = null,
    @SerializedName("word")
    val word: String? = null
) : Serializable {
    /**
     * One example pair, read from the JSON keys ch and eng.
     */
    data class ResultExample(
        @SerializedName("ch")
        val ch: String? = null,
        @SerializedName("eng")
        val eng: String? = null
    ) : Serializable

    /**
     * The JSON key partspeech is bound to the camel-case property partSpeech.
     */
    data class ResultExplain(
        @SerializedName("explain")
        val explain: String? = null,
        @SerializedName("partspeech")
        val partSpeech: String? = null
    ) : Serializable

    data class ResultPhonetic(
        @SerializedName("america")
        val america: String? = null,
        @SerializedName("english")
        val english: String? = null
    ) : Serializable
}
