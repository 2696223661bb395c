/*
 * Describes one remote desktop connect request as Gson reads it: the applying and replying users
 * with their status codes, heartbeat interval and timeout, connection status, timestamps and a
 * finish flag.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * All fourteen properties are nullable and default to null, so an omitted key comes back as null
 * rather than zero or false, and callers must check before use.
 */
data class RemoteDesktopConnectInfoData(

    @SerializedName("applyId")
    val applyId: String? = null,
    @SerializedName("applyUserId")
    val applyUserId: Long? = null,
    @SerializedName("applyUserStatus")
    val applyUserStatus: Int? = null,
    @SerializedName("replyUserId")
    val replyUserId: Long? = null,
    @SerializedName("replyUserStatus")
    val replyUserStatus: Int? = null,
    @SerializedName("heartbeatInterval")
    val heartbeatInterval: Long? = null,
    @SerializedName("heartbeatTimeout")
    val heartbeatTimeout: Long? = null,
    @SerializedName("connectStatus")
    val connectStatus: Long? = null,
    @SerializedName("connectStartTime")
    val connectStartTime: Long? = null,
    @SerializedName("connectEndTime")
    val connectEndTime: Long? = null,
    @SerializedName("connectExpireTime")
    val connectExpireTime: Long? = null,
    @SerializedName("createTime")
    val createTime: Long? = null,
    @SerializedName("updateTime")
    val updateTime: Long? = null,
    @SerializedName("isFinish")
    val isFinish: Boolean? = null,
)
