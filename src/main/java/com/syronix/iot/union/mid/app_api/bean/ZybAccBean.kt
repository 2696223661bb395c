/*
 * Holds a switch integer and a lastSyncTime long, both nullable, read by Gson.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class ZybAccBean(
    @SerializedName("switch")
    val switch: Int?,
    @SerializedName("lastSyncTime")
    val lastSyncTime: Long?
)
