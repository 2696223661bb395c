/*
 * Gson-mapped count, share, type, display name and duration of one bad sitting posture.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and Gson keeps
 * these defaults for keys absent from the JSON.
 */
data class BadPoseInfo(
    @SerializedName("count")
    var count: Int = 0,                 //不良坐姿次数
    @SerializedName("percent")
    var percent: Int = 0,               //不良坐姿占比
    @SerializedName("type")
    var type: String = "",              //不良坐姿类型
    @SerializedName("typeName")
    var typeName: String = "",          //坐姿显示名
    @SerializedName("time")
    var time: Int = 0                   //坐姿时长
)
