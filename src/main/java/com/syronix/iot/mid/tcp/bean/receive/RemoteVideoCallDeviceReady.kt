/*
 * Gson-mapped payload holding an applyId and a timestamp; each is nullable and stays null when its
 * key is absent.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

data class RemoteVideoCallDeviceReady(
    @SerializedName("applyId")
    val applyId: String? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null
) : TcpRBean
