/*
 * Serializable Gson-mapped record of six nullable strings.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SentenceNew(
    @SerializedName("paraphrase")
    val meaning: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("html")
    val html: String? = null,
    @SerializedName("pronum")
    val pronum: String? = null
) : Serializable
