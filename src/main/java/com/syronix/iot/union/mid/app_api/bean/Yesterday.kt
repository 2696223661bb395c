/*
 * Gson-mapped usage counters and times plus an update timestamp; any key missing from the JSON
 * stays null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class Yesterday(
    @SerializedName("badCount")
    var badCount: Int?,
    @SerializedName("badTime")
    var badTime: Int?,
    @SerializedName("useTime")
    var useTime: Int?,
    @SerializedName("updateAt")
    var updateAt: Long?
)
