/*
 * Serializable Gson-mapped weekly time-limit setting: an enable flag, a mutable list of week
 * integers and a time string.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WeekTotalTime(
    @SerializedName("limit_enable")
    var limitEnable: Int,
    @SerializedName("weeks")
    var weeks: MutableList<Int>,
    @SerializedName("time")
    var time: String
) : Serializable {
    /**
     * Matches the default data-class format, printing the list through its own toString.
     */
    override fun toString(): String {
        return "WeekTotalTime(limitEnable=$limitEnable, weeks=$weeks, time=$time)"
    }
}
