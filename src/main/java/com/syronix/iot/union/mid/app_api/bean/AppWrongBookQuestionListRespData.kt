package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * 学生错题列表
 */
data class AppWrongBookQuestionListRespData(
    @SerializedName("course")
    val courseList: List<WrongBookCourse>? = null,

    @SerializedName("questions")
    val questionList: List<WrongBookQuestion>? = null
)
