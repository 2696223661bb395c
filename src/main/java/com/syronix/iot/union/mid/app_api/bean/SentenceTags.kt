/*
 * Serializable Gson-mapped pair: a nullable string "tag" and a nullable integer "num", both
 * defaulting to null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SentenceTags(
    @SerializedName("tag")
    val tag: String? = null,
    @SerializedName("num")
    val num: Int? = null,
) : Serializable
