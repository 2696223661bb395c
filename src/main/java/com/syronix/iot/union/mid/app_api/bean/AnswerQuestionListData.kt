package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * 题目相关数据对象
 */
data class AnswerQuestionListData(
    var httpSeviceResult: Boolean? = null,
    @SerializedName("child_id")
    val childId: Long? = null,
    @SerializedName("course_name")
    val courseName: String? = null,
    @SerializedName("timestamp")
    val timeStamp: String? = null,
    @SerializedName("tid")
    val tid: String? = null,
    @SerializedName("question")
    val questionList: QuestionData? = null
)
