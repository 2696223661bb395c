package com.syronix.iot.mid.tcp.bean.send

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpSBean

/**
 * Login (type 80), sent after each connect; answered by TcpLoginRes.
 */
data class TcpLogin(
    @SerializedName("udid") val udid: String = "",
    @SerializedName("token") val token: String = "",
    @SerializedName("app_type") val appType: Int = 1,
    @SerializedName("session_id") val sessionId: String = "",
    @SerializedName("version") val version: String = "",
    @SerializedName("stamp") val stamp: Long = 0,
) : TcpSBean {
    override fun getTypeTag(): String = "80"
}
