package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 某一天中的房间及其子计划
 */
data class SuperCounsellorSubPlanRoomData(@SerializedName("roomId") val roomId: String? = null,
                               @SerializedName("roomType") val roomType: Long? = null,
                               @SerializedName("subPlans") val subPlans: List<SuperCounsellorSubPlanData>? = null,) : Serializable
