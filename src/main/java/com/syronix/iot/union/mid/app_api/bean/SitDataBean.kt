/*
 * Gson-mapped day record of score and useTime, defaulting to an empty string and zero.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class SitDataBean(
    @SerializedName("day")
    var day: String = "",
    @SerializedName("score")
    var score: Int = 0,
    @SerializedName("useTime")
    var useTime: Long = 0
)
