/*
 * Gson fills these four nullable Strings from JSON keys of the same names, leaving null where a
 * key is absent; instances are Java-serializable.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ZybResultPronunciation (
        @SerializedName("pronun")  val pronun:String? = null,
        @SerializedName("comment")  val comment:String? = null,
        @SerializedName("type")  val type:String? = null,
        @SerializedName("phonogram")  val phonogram:String? = null

) : Serializable
