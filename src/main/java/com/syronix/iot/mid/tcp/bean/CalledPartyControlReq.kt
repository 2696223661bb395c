package com.syronix.iot.mid.tcp.bean

import com.google.gson.annotations.SerializedName

/**
 * Call signalling (general protocol sub type 2001, "type" = "call_resp"): the called party's control of a call (operation: accept, hangup...).
 */
data class CalledPartyControlReq(
    @SerializedName("session") val session: String? = null,
    @SerializedName("fromId") val fromId: Long? = null,
    @SerializedName("toId") val toId: Long? = null,
    @SerializedName("operation") val operation: String? = null,
    @SerializedName("callType") val callType: String? = null,
    @SerializedName("type") val type: String = "call_resp",
) : TcpCallMessage
