package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @describe 学习时间段禁用
 */
data class ProhibitionTime (
    @SerializedName("id")
    val id:Long?,
    //开始时间
    @SerializedName("start_time")
    var startTime:String?,
    //是否生效
    @SerializedName("enable")
    var enable:Int?,
    //结束时间
    @SerializedName("end_time")
    var endTime:String?,
    //星期显示
    @SerializedName("weeks_display")
    var weeksDisplay:String?,
    //周规则
    @SerializedName("weeks")
    var weeks:List<Int>?,
):Serializable
