/*
 * Gson maps these Serializable time-control settings: total and segment times split into weekday
 * and weekend, a current temporary time, and per-week totals with two integer flags.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property is a nullable var, so callers must null-check each part and may change it in
 * place.
 */
data class TimeControl(
    @SerializedName("weekend_total_time")
    var weekendTotalTime: TotalTime?,
    @SerializedName("weekday_segment_time")
    var weekdaySegmentTime: SegmentTime?,
    @SerializedName("weekday_total_time")
    var weekdayTotalTime: TotalTime?,
    @SerializedName("weekend_segment_time")
    var weekendSegmentTime: SegmentTime?,
    @SerializedName("current_tmp_time")
    var currentTmpTime: CurrentTmpTime?,
    @SerializedName("week_limit_enable")
    var weekLimitEnable: Int?,
    @SerializedName("week_total_times")
    var weekTotalTimes: List<WeekTotalTime>?,
    @SerializedName("support_day_config")
    var supportDayConfig: Int?
) : Serializable
