/*
 * Title and content text of the subject analysis, both null when missing from the JSON.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AnswerQuestionanSubjectAnalysisData(
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("title")
    val title: String? = null,
)
