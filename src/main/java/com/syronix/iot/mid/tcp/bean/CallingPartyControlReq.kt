package com.syronix.iot.mid.tcp.bean

import com.google.gson.annotations.SerializedName

/**
 * Call signalling (general protocol sub type 2001, "type" = "apply_control"): the calling party's control of its call.
 */
data class CallingPartyControlReq(
    @SerializedName("session") val session: String? = null,
    @SerializedName("fromId") val fromId: Long? = null,
    @SerializedName("toId") val toId: Long? = null,
    @SerializedName("callType") val callType: String? = null,
    @SerializedName("type") val type: String = "apply_control",
) : TcpCallMessage
