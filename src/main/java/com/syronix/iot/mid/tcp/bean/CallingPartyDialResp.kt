package com.syronix.iot.mid.tcp.bean

import com.google.gson.annotations.SerializedName

/**
 * Call signalling received over the TCP long connection. The server's answer to our dial ('apply'): code 0 carries the channel and token to join.
 */
data class CallingPartyDialResp(
    @SerializedName("session") val session: String? = null,
    @SerializedName("fromId") val fromId: Long? = null,
    @SerializedName("toId") val toId: Long? = null,
    @SerializedName("code") val code: Int? = null,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("channel") val channel: String? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("callType") val callType: String? = null,
) : TcpCallMessage
