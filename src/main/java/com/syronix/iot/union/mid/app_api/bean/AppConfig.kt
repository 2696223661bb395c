/*
 * App usage configuration read by Gson: four integer enable flags, a total-time string, and
 * optional weekday and weekend lists of Config entries.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Java serialization of a non-empty weekdays or weekends list also requires Config to be
 * serializable.
 */
data class AppConfig(
    @SerializedName("allow_use_enable")
    var allowUseEnable: Int,
    @SerializedName("segment_limit_enable")
    var segmentLimitEnable: Int,
    @SerializedName("weekday_limit_enable")
    var weekdayLimitEnable: Int,
    @SerializedName("weekend_limit_enable")
    var weekendLimitEnable: Int,
    @SerializedName("total_time_config")
    var totalTimeConfig: String,
    @SerializedName("weekdays")
    var weekdays: ArrayList<Config>?,
    @SerializedName("weekends")
    var weekends: ArrayList<Config>?
) : Serializable
