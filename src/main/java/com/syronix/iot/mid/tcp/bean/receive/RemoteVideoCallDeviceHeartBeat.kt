/*
 * Gson maps applyId, timestamp and three integer fields, audioSwitch, videoSwitch and quality,
 * from JSON onto this TcpRBean message.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

/**
 * Absent keys leave their properties null, so readers must handle null.
 */
data class RemoteVideoCallDeviceHeartBeat(
    @SerializedName("applyId")
    val applyId: String? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null,

    @SerializedName("audioSwitch")
    val audioSwitch: Int? = null,

    @SerializedName("videoSwitch")
    val videoSwitch: Int? = null,

    @SerializedName("quality")
    val quality: Int? = null
) : TcpRBean
