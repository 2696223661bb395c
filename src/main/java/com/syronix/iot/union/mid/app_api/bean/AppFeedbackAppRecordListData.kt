/*
 * Holds one record with a createdAt Long and a replayDesc string; Gson leaves each null when its
 * key is missing.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppFeedbackAppRecordListData(
    @SerializedName("createdAt")
    val createdAt: Long? = null,
    @SerializedName("replayDesc")
    val replayDesc: String? = null,
)
