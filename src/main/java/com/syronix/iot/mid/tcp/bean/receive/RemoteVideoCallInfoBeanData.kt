/*
 * Describes one connection read from the connectInfo object of RemoteVideoCallDeviceRequest:
 * applicant and replier, heartbeat interval and timeout, connect type, and start and expire times,
 * all optional.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * It implements java.io.Serializable instead of TcpRBean, and every property is a var, so a holder
 * can change fields after Gson fills them.
 */
data class RemoteVideoCallInfoBeanData(
    @SerializedName("sn")
    var sn: String? = null,
    @SerializedName("applyId")
    var applyId: String? = null,
    @SerializedName("applyUserId")
    var applyUserId: Long? = null,
    @SerializedName("applyUserName")
    var applyUserName: String? = null,
    @SerializedName("applyAvatar")
    var applyAvatar: String? = null,
    @SerializedName("replyUserId")
    var replyUserId: Long? = null,
    @SerializedName("heartbeatInterval")
    var heartbeatInterval: Long? = null,
    @SerializedName("heartbeatTimeout")
    var heartbeatTimeout: Long? = null,
    @SerializedName("connectType")
    var connectType: String? = null,
    @SerializedName("connectStartTime")
    var connectStartTime: Long? = null,
    @SerializedName("connectExpireTime")
    var connectExpireTime: Long? = null
) : Serializable
