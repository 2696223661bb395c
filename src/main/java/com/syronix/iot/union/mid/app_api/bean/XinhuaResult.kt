/*
 * Gson decodes a word lookup: a ChExplain list, word, similar and antony strings, plus a nested
 * MiaohongResult object read from the miaohong_result key.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class XinhuaResult(
    @SerializedName("explains")
    val explains: List<ChExplain>? = null,
    @SerializedName("miaohong_result")
    val miaohongResult: MiaohongResult? = null,
    @SerializedName("word")
    val word: String? = null,
    @SerializedName("similar")
    val similar: String? = null,
    @SerializedName("antony")
    val antony: String? = null,
) : Serializable {

    /**
     * Nested data is Serializable as well, since Java serialization of XinhuaResult would fail on
     * a non-serializable field.
     */
    data class MiaohongResult(
        @SerializedName("imagecount")
        val imageCount: Int? = null,
        @SerializedName("radical")
        val radical: String? = null,
        @SerializedName("similar")
        val similar: String? = null,
        @SerializedName("strokenum")
        val strokeNum: Int? = null,
        @SerializedName("structure")
        val structure: String? = null,
        @SerializedName("wubi")
        val wubi: String? = null,
    ) : Serializable
}
