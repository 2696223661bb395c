/*
 * Models a Gson-parsed word result: a word, an optional ChWord with its phonetic, and explains
 * entries. All three classes are Serializable so the whole tree serializes together.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ChEnResult(

    @SerializedName("chword")
    val chWord: ChWord? = null,

    @SerializedName("explains")
    val explains: List<ChEnResultExplain>? = null,

    @SerializedName("word")
    val word: String? = null

) : Serializable {
    data class ChWord(

        @SerializedName("phonetic")
        val phonetic: String? = null,

        @SerializedName("word")
        val word: String? = null

    ) : Serializable

    /**
     * Unlike its sibling properties, word has no default, so Kotlin callers must pass it even when
     * null.
     */
    data class ChEnResultExplain(

        @SerializedName("explain")
        val explain: String? = null,

        @SerializedName("word")
        val word: String?

    ) : Serializable

}
