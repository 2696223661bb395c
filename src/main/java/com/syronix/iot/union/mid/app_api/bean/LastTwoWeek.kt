/*
 * Holds counts, a duration, start and end times and study flags; all twelve fields are nullable
 * yet have no defaults.
 */
package com.syronix.iot.union.mid.app_api.bean

data class LastTwoWeek(
    val completeRecord: Int?,
    val correct: Int?,
    val correction: Int?,
    val duration: Long?,
    val endTime: Long?,
    val isFirstStudy: Boolean?,
    val isStudy: Boolean?,
    val practiceRecord: Int?,
    val startTime: Long?,
    val subjectCount: Int?,
    val total: Int?,
    val wrong: Int?
)
