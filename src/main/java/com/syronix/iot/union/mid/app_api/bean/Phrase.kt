package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 词组
 */
data class Phrase(
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("phrases")
    val phrases: String? = null,
    @SerializedName("meaning")
    val meaning: String? = null,
    @SerializedName("sentence")
    val sentence: String? = null,
    @SerializedName("chinese")
    val chinese: String? = null,
    @SerializedName("grade")
    val grade: Int? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("frequence")
    val frequence: Int? = null
) : Serializable
