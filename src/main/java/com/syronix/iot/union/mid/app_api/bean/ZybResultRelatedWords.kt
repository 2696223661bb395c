/*
 * Gson fills these nullable fields from JSON keys of the same names.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because word is Any, Gson yields a map, list, String or Double according to the JSON shape, so a
 * JSON 3 becomes 3.0.
 */
data class ZybResultRelatedWords (

        @SerializedName("meaning")  val meaning: String? = null,
        @SerializedName("comment")  val comment: String? = null,
        @SerializedName("wordtype")  val wordtype: String? = null,
        @SerializedName("parsing")  val parsing: String? = null,
        @SerializedName("type")  val type: String? = null,
        @SerializedName("word")  val word: Any? = null


) : Serializable
