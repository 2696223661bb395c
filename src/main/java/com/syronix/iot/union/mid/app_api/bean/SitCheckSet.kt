package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * 坐姿检测 设置
 */
data class SitCheckSet(
    @SerializedName("r")
    var r: Int?
)
