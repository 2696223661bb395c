/*
 * Carries two lists read from JSON, one of GradeInfo and one of CourseInfo.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * The key course fills gradeInfoList, and course_list fills courseInfoList.
 */
data class AppInfoCoursesRespData(
    @SerializedName("course")
    val gradeInfoList: List<GradeInfo>? = null,
    @SerializedName("course_list")
    val courseInfoList: List<CourseInfo>? = null
)
