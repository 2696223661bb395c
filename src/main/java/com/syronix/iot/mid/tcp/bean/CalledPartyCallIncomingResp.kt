package com.syronix.iot.mid.tcp.bean

import com.google.gson.annotations.SerializedName

/**
 * Call signalling (general protocol sub type 2001, "type" = "call_incoming_resp"): the called party's answer to an incoming call.
 */
data class CalledPartyCallIncomingResp(
    @SerializedName("session") val session: String? = null,
    @SerializedName("fromId") val fromId: Long? = null,
    @SerializedName("toId") val toId: Long? = null,
    @SerializedName("callType") val callType: String? = null,
    @SerializedName("type") val type: String = "call_incoming_resp",
) : TcpCallMessage
