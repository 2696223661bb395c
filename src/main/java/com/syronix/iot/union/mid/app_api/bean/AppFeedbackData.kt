/*
 * Groups a list of DeviceModelList items and a list of FeedbackTypeList items read by Gson; a list
 * whose key is missing is null rather than empty.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppFeedbackData(
    @SerializedName("deviceModelList")
    val deviceModelList: List<DeviceModelList>? = null,
    @SerializedName("feedbackTypeList")
    val feedbackTypeList: List<FeedbackTypeList>? = null,
)
