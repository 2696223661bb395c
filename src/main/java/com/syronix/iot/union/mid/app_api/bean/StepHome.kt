package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @param steps 历史步数
 * @param todayWalk 今天的步数
 * @param gap 步数差距
 */

data class StepHome(
    @SerializedName("steps")
    val steps: List<Step>,
    @SerializedName("today_walk")
    val todayWalk: Long,
    @SerializedName("gap")
    val gap: Long
) : Serializable
