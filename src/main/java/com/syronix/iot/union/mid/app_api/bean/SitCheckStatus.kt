package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * 坐姿检测 开关
 */
data class SitCheckStatus(
    @SerializedName("sitData")
    var sitData: SitData?,
    @SerializedName("sitPose")
    var sitPose: SitPose?
)
