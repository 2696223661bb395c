/*
 * Pairs a date kept as text with its step count.
 */
package com.syronix.iot.union.mid.app_api.bean

import java.io.Serializable

data class StepCount(
    val date: String,
    val step: Long,
) : Serializable
