/*
 * Maps the two nested JSON objects connectInfo and connectConfig onto typed beans; either stays
 * null when its key is missing.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

data class RemoteVideoCallDeviceRequest(
    @SerializedName("connectInfo")
    val connectInfo: RemoteVideoCallInfoBeanData? = null,
    @SerializedName("connectConfig")
    val connectConfig: RemoteVideoCallConfigBeanData? = null
) : TcpRBean
