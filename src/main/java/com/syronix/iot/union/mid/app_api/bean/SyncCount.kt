/*
 * A Gson-mapped result that pairs a count, delivered as a String, with a list of WrongBookItem
 * entries.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class SyncCount(
        @SerializedName("count")
        val count: String,
        @SerializedName("dataList")
        val dataList: List<WrongBookItem>
)
