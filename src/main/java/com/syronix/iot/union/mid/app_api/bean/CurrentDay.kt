/*
 * Holds one day's study counts and flags, each nullable, so a missing value arrives as null.
 */
package com.syronix.iot.union.mid.app_api.bean

data class CurrentDay(
    val completeRecord: Int?,
    val correction: Int?,
    val dateTime: Long?,
    val isFirstStudy: Boolean?,
    val isLike: Boolean?,
    val isStudy: Boolean?,
    val practiceRecord: Int?,
    val total: Int?,
    val wrong: Int?
)
