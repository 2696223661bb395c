package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

/**
 * All fields are nullable; the status and offlineReason codes are plain Ints with no meanings
 * defined here.
 */
data class TcpDeviceStatusChanged(
    /**
     * 设备状态
     */
    @SerializedName("status")
    val status: Int? = null,
    /**
     * 设备 did
     */
    @SerializedName("device")
    val device: Long? = null,
    /**
     * 设备离线原因
     */
    @SerializedName("offlineReason")
    val offlineReason: Int? = null,
) : TcpRBean {
    // The screens read the device id under this name.
    val deviceId get() = device
}
