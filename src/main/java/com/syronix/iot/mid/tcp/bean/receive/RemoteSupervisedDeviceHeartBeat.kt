/*
 * Gson fills this TcpRBean message from JSON keys matching each property, including the integer
 * fields quality and homeworkMode.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

/**
 * Any absent key leaves its property null.
 */
data class RemoteSupervisedDeviceHeartBeat(
    @SerializedName("applyId")
    val applyId: String? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null,

    @SerializedName("quality")
    val quality: Int? = null,

    @SerializedName("homeworkMode")
    val homeworkMode: Int? = null
) : TcpRBean
