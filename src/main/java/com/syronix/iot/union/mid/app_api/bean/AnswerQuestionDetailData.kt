/*
 * Gson model of a question's detail, with answers, analysis, point, videos, question, course and
 * identity or VIP flags. Several JSON keys differ from the Kotlin names, for example videoInfo
 * maps to videoUrlList.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * videoUrlList has no default, so no no-argument constructor exists and callers must pass it,
 * while every other property defaults to null.
 */
data class AnswerQuestionDetailData(
    @SerializedName("analysis")
    val analysis:AnswerQuestionanAlysisData? = null,
    @SerializedName("answer")
    val answer:List<AnswerData>? = null,
    @SerializedName("course_id")
    val courseId:Long? = null,
    @SerializedName("point")
    val point:AnswerQuestionanPointData? = null,
    @SerializedName("videoInfo")
    val videoUrlList:List<String>?,
    @SerializedName("source")
    val source:Long? = null,
    @SerializedName("tid")
    val tid:String? = null,
    @SerializedName("question")
    val questionList:QuestionData? = null,
    @SerializedName("class")
    val aClass:String? = null,
    @SerializedName("identity_open")
    val identityOpen:Int? = null,
    @SerializedName("identity")
    val identity:Int? = null,
    @SerializedName("is_vip")
    var is_vip:Int? = null,
    @SerializedName("course")
    var course: String? = null,

    @SerializedName("child_id") //child_id 不使用int 类型
    val child_id: Long? = null
)
{

}
