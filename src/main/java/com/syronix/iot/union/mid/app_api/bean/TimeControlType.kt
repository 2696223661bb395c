package com.syronix.iot.union.mid.app_api.bean

/**
 * These are plain Int codes, not an enum, so the values 0 to 5 must stay distinct.
 */
object TimeControlType {
    /**每天一样的时间控制*/
    const val WEEK = 0

    /**工作日时间控制*/
    const val WEEKDAY = 1

    /**周末时间控制*/
    const val WEEKEND = 2

    /**临时休眠*/
    const val CURRENT_TMP = 3

    /**分段控制 工作日*/
    const val WEEKDAY_SEGMENT_TIME = 4

    /**分段控制 周末*/
    const val WEEKEND_SEGMENT_TIME = 5
}
