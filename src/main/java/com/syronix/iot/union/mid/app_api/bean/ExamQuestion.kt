/*
 * Holds one exam question with its answer, analysis, grade list and type, and implements
 * Serializable so instances can go through Java serialization.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExamQuestion(
    @SerializedName("answer")
    val answer: String? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("gradelist")
    val gradelist: List<Int>? = null,
    @SerializedName("analyse")
    val analyse: String? = null,
    @SerializedName("question")
    val question: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("comment")
    val comment: String? = null
):Serializable
