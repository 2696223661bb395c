/*
 * Maps the JSON keys identity_open and identity to two nullable Int values.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class IdentityModeStatsBean(
    @SerializedName("identity_open")
    val identity_open: Int? = null, //儿童模式是否启用
    @SerializedName("identity")
    val identity: Int? = null //儿童模式状态
)
