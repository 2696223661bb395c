/*
 * Holds one vocabulary record that Gson reads from and writes to JSON under the keys given in the
 * annotations.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class Vocabulary(
        @SerializedName("time")
        val time: Long? = null,
        @Transient
        var date: String? = null,
        @SerializedName("word")
        val word: String? = null,
        @SerializedName("content")
        val content: String? = null,
        @Transient
        var vocabularyContent: VocabularyContent? = null,
        @Transient
        var lang:Int? = null,
        @SerializedName("high_frequency")
        val highFrequency:Int? = null
)
