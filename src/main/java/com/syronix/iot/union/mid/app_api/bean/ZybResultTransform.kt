/*
 * Gson fills these three nullable Strings from JSON keys of the same names, null when absent;
 * instances are Java-serializable.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ZybResultTransform (


        @SerializedName("words")  val words: String? = null,
        @SerializedName("comment")  val comment: String? = null,
        @SerializedName("type")  val type: String? = null


) : Serializable
