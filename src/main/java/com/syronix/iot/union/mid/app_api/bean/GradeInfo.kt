package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
学段基本信息
 */
data class GradeInfo(
    @SerializedName("name")  val name: String?  = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("course") val courseInfoList: List<CourseInfo>? = null
) : Serializable
