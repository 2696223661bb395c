/*
 * Gson fills this call configuration from JSON, binding each property to its same-named key; it
 * implements java.io.Serializable, not TcpRBean.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * With every default null, absent keys stay null, and each property type is itself Serializable.
 */
data class RemoteVideoCallConfigBeanData(
    @SerializedName("applyUserId")
    val applyUserId: Long? = null,

    @SerializedName("replyUserId")
    val replyUserId: Long? = null,

    @SerializedName("server")
    val server: String? = null,

    @SerializedName("appId")
    val appId: String? = null,

    @SerializedName("token")
    val token: String? = null,

    @SerializedName("liveRoomId")
    val liveRoomId: String? = null,

    @SerializedName("roomId")
    val roomId: String? = null,

    @SerializedName("pullStreamId")
    val pullStreamId: String? = null,

    @SerializedName("pushStreamId")
    val pushStreamId: String? = null,

    @SerializedName("protocol")
    val protocol: String? = null
) : Serializable
