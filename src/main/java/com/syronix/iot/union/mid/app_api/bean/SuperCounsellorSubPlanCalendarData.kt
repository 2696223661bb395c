package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
规划记录
 */
data class SuperCounsellorSubPlanCalendarData(
    @SerializedName("dayList")
    val dayList: List<SuperCounsellorSubPlanDayData>? = null

) : Serializable
