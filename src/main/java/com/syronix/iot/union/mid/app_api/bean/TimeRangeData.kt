/*
 * Serializable range of days with begin and end strings; id defaults to empty, state to 0, and the
 * rest to null.
 */
package com.syronix.iot.union.mid.app_api.bean

import java.io.Serializable
import java.util.ArrayList

data class TimeRangeData(
    var days: ArrayList<Int>? = null,
    var begin: String? = null,
    var end: String? = null,
    var id: String? = "",
    var daysDisplay: String? = null,
    var state: Int? = 0
) : Serializable
