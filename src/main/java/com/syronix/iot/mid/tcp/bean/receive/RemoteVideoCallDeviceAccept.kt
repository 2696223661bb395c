/*
 * Gson maps the JSON keys applyId and timestamp onto this TcpRBean accept message; absent keys
 * stay null.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

data class RemoteVideoCallDeviceAccept(
    @SerializedName("applyId")
    val applyId: String? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null
) : TcpRBean
