/*
 * Maps one phrase entry of the result, including its nested tidInfo object, from JSON.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ZybResultPhrase(
    @SerializedName("sentence")
    val sentence: String? = null,
    @SerializedName("chinese")
    val chinese: String? = null,
    @SerializedName("meaning")
    val meaning: String? = null,
    @SerializedName("grade")
    val grade: Int? = null,
    @SerializedName("iscompulsory")
    val iscompulsory: String? = null,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("frequence")
    val frequence: String? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("phrases")
    val phrases: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("tidInfo")
    val tidInfo: ZybResultPhraseTidInfo? = null,
    var index: Int = 0
) : Serializable
