/*
 * Holds correct and wrong answer counts, a correct rate and a show flag, read by Gson; absent
 * fields stay null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class StatisticsInfo(
    @SerializedName("correctNum")
    val correctNum: Int? = null,

    @SerializedName("errorNum")
    val errorNum: Int? = null,

    @SerializedName("correctRate")
    val correctRate: Float? = null,//正确率

    @SerializedName("isShow")
    val isShow: Int? = null//是否展示
)
