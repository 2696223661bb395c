package com.syronix.iot.mid.tcp.bean

import com.google.gson.annotations.SerializedName

/**
 * Call signalling received over the TCP long connection. The called party's control of our call (operation: accept, reject, busy, hangup).
 */
data class CallingPartyReceiveControlResp(
    @SerializedName("session") val session: String? = null,
    @SerializedName("fromId") val fromId: Long? = null,
    @SerializedName("toId") val toId: Long? = null,
    @SerializedName("operation") val operation: String? = null,
    @SerializedName("callType") val callType: String? = null,
) : TcpCallMessage
