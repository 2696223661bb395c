package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 学习计划列表中子计划列表中的某一天
 */
data class SuperCounsellorSubPlanDayData(@SerializedName("roomList") val roomList: List<SuperCounsellorSubPlanRoomData>? = null,) : Serializable
