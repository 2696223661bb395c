package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * 获取VIP状态 数据类
 */
data class VipStatusData(
    @SerializedName("vip_status")
    var vipStatus: Int?
)
