/*
 * Holds one parsed search result: the question, its answers, key point, videos and related ids.
 * Several properties are named differently from their JSON keys, and nearly every field is
 * nullable because the response may omit it.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class SearchDetail(
    @SerializedName("sid") val sid: String?, // 搜题编号
    @SerializedName("tid") val tid: String?, // 试题编号
    @SerializedName("tidList") val tidList: List<String>?, // 试题编号列表
    @SerializedName("question") val question: SearchDetailQuestion?, // 试题内容
    @SerializedName("answer") val answerList: List<SearchDetailAnswer>?, // 试题答案列表
    @SerializedName("point") val keyPoint: SearchDetailKeyPoint?, // 考点信息
    @SerializedName("videoInfo") val videoUrlList: List<String>?, // 视频信息
    @SerializedName("class") val aClass: String?, // 搜题课程
    @SerializedName("source") val source: String?, // 题目来源
    @SerializedName("is_vip") var is_vip: Int? = null,
    @SerializedName("course") var course: String? = null, // 试题所属科目名称
    @SerializedName("analysis") val analysis: Analysis?, // 题目分析
    @SerializedName("child_id") var child_id: Long? = null,
    @Transient var isAddedToWrongBook: Boolean?, // 是否添加过错题本
    @Transient var wrongBookId: Int?, // 错题本编号
    @SerializedName("identity_open") var identityOpen: Int? = null,
    @SerializedName("identity") var identity: Int? = null, // 学生身份类型
    @SerializedName("sn") var sn: String? = null,
    @SerializedName("point_info") var pointInfo: List<SearchDetailPointDetail>? = null, // 知识点列表
)
