/*
 * Gson wrapper whose list field holds the history entries, null when absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class RemoteVideoCallHistoryResponseData(
    @SerializedName("list") val list: List<RemoteVideoCallHistoryItemData>? = null,
)
