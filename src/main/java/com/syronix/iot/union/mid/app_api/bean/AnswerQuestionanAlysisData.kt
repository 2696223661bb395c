/*
 * Gson-mapped holder pairing an optional subject analysis with an optional thinking analysis, each
 * read from its own JSON key.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AnswerQuestionanAlysisData(
    @SerializedName("subjectAnalysis")
    val subjectAnalysis: AnswerQuestionanSubjectAnalysisData? = null,
    @SerializedName("thinkingAnalysis")
    val thinkingAnalysis: AnswerQuestionanThinkingAnalysisData? = null

)
