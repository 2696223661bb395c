/*
 * Holds one search-history result from JSON: statistics, a list of Correction items, course
 * details, a rotation angle and title text.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * The JSON key pigaiList maps to correctionList, and every field defaults to null, so any key
 * missing from the JSON stays null.
 */
data class CorrectSearchHistoryContent(
    @SerializedName("statisticsInfo")
    val statisticsInfo: StatisticsInfo? = null,
    @SerializedName("pigaiList")
    val correctionList: List<Correction>? = null,
    @SerializedName("courseId")
    val courseId: Int? = null,
    @SerializedName("course")
    val course: String? = null,
    @SerializedName("isHandWring")
    val isHandWring: Int? = null,
    @SerializedName("rotateAngle")
    val rotateAngle: Int? = null,
    @SerializedName("titlebarContent")
    val titleBarContent: String? = null,
    @SerializedName("sid")
    val sid: String? = null
)
