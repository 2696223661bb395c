/*
 * Gson maps badCount, badTime, useTime and a Long updateAt, each nullable so missing keys stay
 * null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class Today(
    @SerializedName("badCount")
    var badCount: Int?,
    @SerializedName("badTime")
    var badTime: Int?,
    @SerializedName("useTime")
    var useTime: Int?,
    @SerializedName("updateAt")
    var updateAt: Long?
)
