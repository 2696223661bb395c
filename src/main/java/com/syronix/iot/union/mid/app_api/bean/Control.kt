package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * 支持的控制项
 */
data class Control(
    @SerializedName("ctl")
    var ctl: MutableList<String>,
)
