package com.syronix.iot.union.mid.app_api.bean

/**
 * Every field is nullable, so readers must handle each value being absent.
 */
data class LastWeek(
    //练习完成度次数
    val completeRecord: Int?,
    //正确题数
    val correct: Int?,
    //矫正
    val correction: Int?,
    //时长
    val duration: Long?,
    val endTime: Long?,
    //是否首次学习整周
    val isFirstStudy: Boolean?,
    //是否有学习记录
    val isStudy: Boolean?,
    //做题次数
    val practiceRecord: Int?,
    //练习开始时间
    val startTime: Long?,
    val subjectCount: Int?,
    //总题数
    val total: Int?,
    //错题
    val wrong: Int?,
    //上周是否有练习记录
    val isFirstWeek: Boolean?,
)
