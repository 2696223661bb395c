/*
 * Holds a holiday flag plus a mutable list of TimeRangeData entries.
 */
package com.syronix.iot.union.mid.app_api.bean

data class ConcentrationMode(
    var holidayDisable: Int,
    var timeRanges: ArrayList<TimeRangeData>
)
