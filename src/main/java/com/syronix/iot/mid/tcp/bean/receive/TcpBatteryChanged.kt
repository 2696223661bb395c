/*
 * Battery level for a device, read from the JSON keys device and battery; both stay null if
 * absent.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

data class TcpBatteryChanged(
    /**
     * 设备 did
     */
    @SerializedName("device")
    val device: Long? = null,
    /**
     * 电量
     */
    @SerializedName("battery")
    val battery: Int? = null,
) : TcpRBean
