/*
 * Gson maps applyId, timestamp and finishType from JSON onto this TcpRBean message.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

/**
 * finishType stays an unparsed string, and absent keys stay null.
 */
data class RemoteVideoCallDeviceFinish(
    @SerializedName("applyId")
    val applyId: String? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null,

    @SerializedName("finishType")
    val finishType: String? = null
) : TcpRBean
