package com.syronix.iot.union.mid.app_api.bean

//学习档案首页接口数据
data class IndexRespData(
    val correctionTotal: Int?,
    val currentDay: CurrentDay?,
    val lastTwoWeek: LastTwoWeek?,
    val lastWeek: LastWeek?,
    val practiceDay: Int?,
    val practiceTotal: Int?
)
