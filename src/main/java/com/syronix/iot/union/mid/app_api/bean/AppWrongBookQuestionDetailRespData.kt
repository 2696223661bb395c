package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * 学生错题详情
 */
data class AppWrongBookQuestionDetailRespData(
    @SerializedName("answer")
    val answer: String? = null,

    @Transient
    var searchDetail: SearchDetail? = null,

    @SerializedName("createdAt")
    val createdAt: Long? = null,

    @SerializedName("tid")
    val tid: String? = null,

    @SerializedName("is_vip")
    var is_vip: Int? = null,

    @SerializedName("course")
    var course: String? = null,

    @SerializedName("child_id")
    val child_id: Long? = null //孩子ID
)
