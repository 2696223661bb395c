package com.syronix.iot.union.mid.app_api.bean

//阶梯式坐姿上报的数据
data class LongSitData(
    //运动次数
    val eyeExecs: Int?,
    //休息时间
    val restTime: Long?,
    //坐姿时间
    val sitTime: Long?,
    //状态 1 坐姿 -1 走动
    val state: Int?
)
