package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 规划中的子计划
 */
data class SuperCounsellorSubPlanData(@SerializedName("subPlanId") val subPlanId: String? = null,
                               @SerializedName("name") val name: String? = null,
                               @SerializedName("date") val date: Long? = null,
                               @SerializedName("startTime") val startTime: Long? = null,) : Serializable
