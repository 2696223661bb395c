/*
 * Nullable battery, timestamp and deviceId taken from a JSON battery report.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

/**
 * Unlike TcpBatteryChanged, the id here comes from the key deviceId, not device.
 */
data class TcpCatBatteryChanged(
    /**
     * 电量
     */
    @SerializedName("battery")
    val battery: Int? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null,
    /**
     * 设备 did
     */
    @SerializedName("deviceId")
    val deviceId: Long? = null,
) : TcpRBean
