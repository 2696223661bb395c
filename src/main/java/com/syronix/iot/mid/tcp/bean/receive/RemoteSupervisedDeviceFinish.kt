/*
 * Gson binds the JSON keys applyId, timestamp and finishType onto this TcpRBean message.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

/**
 * Absent keys leave their properties null.
 */
data class RemoteSupervisedDeviceFinish(
    @SerializedName("applyId")
    val applyId: String? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null,

    @SerializedName("finishType")
    val finishType: String? = null
) : TcpRBean
