/*
 * Maps one parsed result onto a tree of Gson-bound data classes: a word and an image string, plus
 * lists of sentence, phrase, pronunciation and other entry types. Each property is tied to its
 * JSON key by @SerializedName, is nullable and defaults to null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use;
 * keys absent from the JSON leave null, and callers must null-check each list.
 */
data class ZybResult(
    @SerializedName("word")
    val word: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("sentence")
    val sentence: List<ZybResultSentence>? = null,
    @SerializedName("transform")
    val transform: List<ZybResultTransform>? = null,
    @SerializedName("phrase")
    val phrase: List<ZybResultPhrase>? = null,
    @SerializedName("pronunciation")
    val pronunciation: List<ZybResultPronunciation>? = null,
    @SerializedName("paraphrase")
    val paraphrase: List<ZybResultParaphrase>? = null,
    @SerializedName("shiyirate")
    val shiyirate: List<ZybResultShiyirate>? = null,
    @SerializedName("versionInfo")
    val versionInfo: List<ZybResultVersionInfo>? = null,
    @SerializedName("relatedWords")
    val relatedWords: List<ZybResultRelatedWords>? = null
) : Serializable
