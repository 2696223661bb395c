/*
 * Carries one parent reward as Gson maps it from JSON keys of the same names.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with no default, so absent keys stay null.
 */
data class ParentReward(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("amount")
    val amount: Long?,
    @SerializedName("createTime")
    val createTime: Long?,
    @SerializedName("exchangeTime")
    val exchangeTime: Long?,
    @SerializedName("exchangeStatus")
    val exchangeStatus: Int?,
)
