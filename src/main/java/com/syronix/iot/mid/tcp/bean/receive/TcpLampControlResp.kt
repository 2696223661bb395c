package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mod.tcp.TcpMessage

/** The lamp's state as it answers a lamp control (long connection sub type 2). */
data class TcpLampControlResp(
    @SerializedName("deviceId") var deviceId: Long? = null,
    @SerializedName("brightness") val brightness: Int? = null,
    @SerializedName("colour") val colour: Int? = null,
    @SerializedName("volume") val volume: Int? = null,
    @SerializedName("lightOn") val lightOn: Int? = null,
    @SerializedName("nightLight") val nightLight: Int? = null,
    @SerializedName("screenLocked") val screenLocked: Int? = null,
    @SerializedName("online") val online: Int? = null,
    @SerializedName("autoOta") val autoOta: Int? = null,
    @SerializedName("lampPower") val lampPower: Int? = null,
) : TcpMessage
