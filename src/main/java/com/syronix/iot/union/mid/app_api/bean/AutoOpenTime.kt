/*
 * Immutable pair of start and end time strings, kept unparsed.
 */
package com.syronix.iot.union.mid.app_api.bean

data class AutoOpenTime(
    val openTimeStart : String,
    val openTimeEnd : String
)
