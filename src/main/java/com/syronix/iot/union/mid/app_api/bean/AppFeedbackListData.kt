/*
 * Holds one feedback entry read from JSON by Gson: its read and reply states, type, text, time and
 * a nested list of records.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable and default to null, so JSON keys that are absent leave them null,
 * and the key itemId fills id.
 */
data class AppFeedbackListData(

    @SerializedName("readStatus") val readStatus: Int? = null,
    @SerializedName("replyStatus") val replyStatus: Int? = null,
    @SerializedName("feedbackType") val feedbackType: String? = null,
    @SerializedName("feedbackTypeName") val feedbackTypeName: String? = null,
    @SerializedName("feedbackDesc") val feedbackDesc: String? = null,
    @SerializedName("itemId") val id: Long? = null,
    @SerializedName("createdAt") val createdAt: Long? = null,
    @SerializedName("feedbackAppRecordList") val feedbackAppRecordList: List<AppFeedbackAppRecordListData>? = null
)
