/*
 * Wraps the callLogList JSON array as a CallLog list, null when absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppCallLogListRespData(
    @SerializedName("callLogList")
    val callLogList: List<CallLog>? = null
)
