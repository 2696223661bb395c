/*
 * Wraps a nested ParentReward with a separate amount and an isShow flag, each nullable after
 * parsing.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class ParentRewardRespData(
        @SerializedName("parentReward")
    val parentReward: ParentReward?,
        @SerializedName("amount")
    val amount: Long?,
        @SerializedName("isShow")
    val isShow: Boolean?
)
