/*
 * Holds one home motion record: a time, a run duration with its target, steps against a step
 * target, plus sit-up or skipping data.
 */
package com.syronix.iot.union.mid.app_api.bean

data class HomeMotionRecord(
    var current_time: Long = 0,
    val duration_time: Int = 0, //跑步时长
    var target_duration: Int = 0, //目标时长
    var target_step: Int = 0, //目标步行步数
    var walk: Int = 0, //实际步数
    val sitUpsData: SitUpsData? = null, //仰卧起坐信息
    val skippingData: SitUpsData? = null, //用的也是sitUp
    var dataType: Int = 0,
)
