/*
 * Serializable Gson wrapper that pairs an AppConfig with a SuperAppConfig and adds hidden-time
 * settings and a supervision flag. Every field is nullable, so absent JSON keys leave null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PadAppConfig(
    @SerializedName("config")
    var config: AppConfig?,
    @SerializedName("super_config")
    var superConfig: SuperAppConfig?,
    @SerializedName("hiddenTotalTime")//隐藏总时长
    var hiddenTotalTime: Int?,
    @SerializedName("hiddenSegmentTime")//隐藏时间段
    var hiddenSegmentTime: Int?,
    @SerializedName("isMonitored")//是否受监督
    var isMonitored:Boolean?
) : Serializable
