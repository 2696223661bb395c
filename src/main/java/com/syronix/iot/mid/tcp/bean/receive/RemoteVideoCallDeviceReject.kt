/*
 * Carries a reject payload with applyId, timestamp and rejectType, each read by its SerializedName
 * key and left null if missing.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

data class RemoteVideoCallDeviceReject(
    @SerializedName("applyId")
    val applyId: String? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null,
    @SerializedName("rejectType")
    val rejectType: String? = null
) : TcpRBean
