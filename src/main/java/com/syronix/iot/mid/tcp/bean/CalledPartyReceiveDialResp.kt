package com.syronix.iot.mid.tcp.bean

import app.callinfo.Profile
import com.google.gson.annotations.SerializedName

/**
 * Call signalling received over the TCP long connection. An incoming call: the caller's profile and the channel and token to join on answer.
 */
data class CalledPartyReceiveDialResp(
    @SerializedName("session") val session: String? = null,
    @SerializedName("fromId") val fromId: Long? = null,
    @SerializedName("toId") val toId: Long? = null,
    @SerializedName("fromProfile") val fromProfile: Profile? = null,
    @SerializedName("channel") val channel: String? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("callType") val callType: String? = null,
) : TcpCallMessage
