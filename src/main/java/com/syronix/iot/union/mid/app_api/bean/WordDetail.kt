/*
 * Gson-mapped data classes describe one word entry: top-level identity fields, a nested Features
 * block of lexical details, and a list of nested Char entries. Each class implements Serializable,
 * so a whole WordDetail graph can go through Java serialization.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable, so JSON keys that are absent decode to null. Inside this class, Char
 * names the nested class, not kotlin.Char. includeChars is a var, so it can be replaced after
 * decoding.
 */
data class WordDetail(
        @SerializedName("word_id")
        val wordId: Long?,
        @SerializedName("hanzi")
        val hanzi: String?,
        @SerializedName("pinyin")
        val pinyin: String?,
        @SerializedName("type")
        val type: Int?,
        @SerializedName("features")
        val features: Features?,
        @SerializedName("ext")
        val ext: List<String>?,
        @SerializedName("includeChars")
        var includeChars: List<Char>?
) : Serializable {
    /**
     * The hanzi, pinyin and type keys also appear at the top level; the two copies are decoded
     * independently and never reconciled. includeChar holds Long ids, separate from the
     * includeChars objects.
     */
    data class Features(
            @SerializedName("shiyi")
            val shiyi: List<String>?,
            @SerializedName("jinyici")
            val jinyici: List<String>?,
            @SerializedName("fanyici")
            val fanyici: List<String>?,
            @SerializedName("zaoju")
            val zaoju: List<String>?,
            @SerializedName("cixing")
            val cixing: String?,
            @SerializedName("is_common")
            val isCommon: Int?,
            @SerializedName("include_char")
            val includeChar: List<Long>?,
            @SerializedName("chuchu")
            val chuchu: String?,
            @SerializedName("ganqing")
            val ganqing: String?,
            @SerializedName("hanzi")
            val hanzi: String?,
            @SerializedName("pinyin")
            val pinyin: String?,
            @SerializedName("duyin")
            val duyin: String?,
            @SerializedName("bihua")
            val bihua: Int?,
            @SerializedName("type")
            val type: Int?,
            @SerializedName("bishun")
            val bishun: List<String>?,
            @SerializedName("bushou")
            val bushou: String?,
            @SerializedName("jiegou")
            val jiegou: Int?
    ) : Serializable

    /**
     * Unlike the top-level snake-case "word_id", this key is camel-case "wordId". Because wordId
     * is non-null, a missing key leaves Gson's default of 0 instead of null.
     */
    data class Char(
            @SerializedName("wordId")
            val wordId: Long,
            @SerializedName("duyin")
            val duyin: String?,
            @SerializedName("bishun")
            val bishun: List<String>?,
            @SerializedName("bihua")
            val bihua: Int?,
            @SerializedName("jiegou")
            val jiegou: Int?,
            @SerializedName("bushou")
            val bushou: String?
    ) : Serializable
}
