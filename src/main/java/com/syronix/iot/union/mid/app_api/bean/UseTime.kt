/*
 * Describes one time window by start and end strings, tied to a device and child, with its
 * TimeControl and no Gson annotations.
 */
package com.syronix.iot.union.mid.app_api.bean

import java.io.Serializable

data class UseTime(
    val deviceId: Long,
    val childId: Long,
    val isAdd: Boolean,
    val isWeekday: Boolean,
    val title: String,
    val startTime: String,
    val endTime: String,
    val fromMsg: Int,
    val index: Int,
    val timeControl: TimeControl
) : Serializable
