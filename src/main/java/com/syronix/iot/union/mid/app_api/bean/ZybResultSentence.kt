/*
 * Gson reads one JSON object into these seven nullable Strings, null where a key is missing;
 * instances are Java-serializable.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor that Gson can use.
 */
data class ZybResultSentence (
        @SerializedName("pronum")  val pronum:String? = null,
        @SerializedName("chinese")  val chinese:String? = null,
        @SerializedName("paraphrase")  val paraphrase:String? = null,
        @SerializedName("english")  val english:String? = null,
        @SerializedName("comment")  val comment:String? = null,
        @SerializedName("source")  val source:String? = null,
        @SerializedName("type")  val type:String? = null


) : Serializable
