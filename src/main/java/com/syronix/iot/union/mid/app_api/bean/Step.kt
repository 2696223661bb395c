package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @param date 步数产生的日期
 * @param step 该日期步数
 */

data class Step(
    @SerializedName("date")
    val date: Long,
    @SerializedName("step")
    val step: Long
) : Serializable
