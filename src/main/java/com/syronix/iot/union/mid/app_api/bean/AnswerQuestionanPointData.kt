/*
 * Gson-mapped result holding a list of key points plus subject analysis and review text, each left
 * null when its key is absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AnswerQuestionanPointData(
    @SerializedName("keyPoint")
    val keyPoint: List<Point>? = null,
    @SerializedName("subjectAnalysis")
    val subjectAnalysis: String? = null,
    @SerializedName("subjectReviews")
    val subjectReviews: String? = null,

)
