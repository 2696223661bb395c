/*
 * A mutable holder that pairs a target duration string with a Long target step value.
 */
package com.syronix.iot.union.mid.app_api.bean

data class TargetStep(
    var target_duration: String,
    var target_step: Long
)
