/*
 * Extra payload nested in a notification message.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * The apply_id key fills id, while risk_content keeps its JSON name.
 */
data class AppNotificationExtra(
        @SerializedName("apply_id")
        val id: Int?,
        @SerializedName("risk_content")
        val risk_content: String?,
)
