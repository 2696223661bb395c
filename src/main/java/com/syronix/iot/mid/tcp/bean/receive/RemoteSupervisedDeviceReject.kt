/*
 * Gson maps applyId, timestamp and rejectType from JSON onto this TcpRBean message.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

/**
 * rejectType stays an unparsed string, and absent keys stay null.
 */
data class RemoteSupervisedDeviceReject(
    @SerializedName("applyId")
    val applyId: String? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null,

    @SerializedName("rejectType")
    val rejectType: String? = null
) : TcpRBean
