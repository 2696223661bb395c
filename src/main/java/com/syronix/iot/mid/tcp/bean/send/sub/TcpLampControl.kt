package com.syronix.iot.mid.tcp.bean.send.sub

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.receive.TcpLampControlResp
import com.syronix.iot.mod.tcp.TcpMessage

/**
 * Lamp control, sent as general protocol sub type 2. Only the fields set are meant to change; a
 * null field is left out of the JSON.
 */
data class TcpLampControl(
    @SerializedName("deviceId") var deviceId: Long = 0,
    @SerializedName("brightness") var brightness: Int? = null,
    @SerializedName("colour") var colour: Int? = null,
    @SerializedName("volume") var volume: Int? = null,
    @SerializedName("lightOn") var lightOn: Int? = null,
    @SerializedName("nightLight") var nightLight: Int? = null,
    @SerializedName("screenLocked") var screenLocked: Int? = null,
    @SerializedName("online") var online: Int? = null,
    @SerializedName("autoOta") var autoOta: Int? = null,
    @SerializedName("lampPower") var lampPower: Int? = null,
) : TcpMessage {
    companion object {
        fun from(resp: TcpLampControlResp) = TcpLampControl(resp.deviceId ?: 0, resp.brightness, resp.colour, resp.volume,
            resp.lightOn, resp.nightLight, resp.screenLocked, resp.online, resp.autoOta, resp.lampPower)
    }
}
