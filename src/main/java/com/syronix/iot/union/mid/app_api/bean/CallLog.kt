/*
 * Holds one call record that Gson reads from JSON, with each property bound to its snake_case key
 * by @SerializedName. Any key missing from the payload leaves its property null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class CallLog(
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("device_id")
    val device_id: Long? = null,
    @SerializedName("call_time")
    val callTime: Int? = null,
    @SerializedName("create_at")
    val createAt: Long? = null,
    @SerializedName("call_start_time")
    val callStartTime: Long? = null,
    @SerializedName("from_id")
    val fromId: Long? = null,
    @SerializedName("from_profile")
    val fromProfile: CallProfile? = null,
    @SerializedName("to_id")
    val toId: Long? = null,
    @SerializedName("to_profile")
    val toProfile: CallProfile? = null
) {
    companion object {
        const val STATUS_CALLED_PARTY_TIMEOUT = 1
        const val STATUS_CALLED_PARTY_BUSY = 2
        /**
         * Status codes run from 0 to 4 with no gaps. Called-party cancel takes 0, so status 0 is a
         * real value and differs from a missing status, which stays null.
         */
        const val STATUS_CALLED_PARTY_CANCEL = 0
        const val STATUS_CALLED_PARTY_ACCEPT = 3
        const val STATUS_CALLING_PARTY_CANCEL = 4
    }
}
