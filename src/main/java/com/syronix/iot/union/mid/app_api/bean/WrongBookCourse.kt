package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

// 课程信息
data class WrongBookCourse(
    @SerializedName("name")
    val name: String,
    @SerializedName("value")
    val id: Int,
)
