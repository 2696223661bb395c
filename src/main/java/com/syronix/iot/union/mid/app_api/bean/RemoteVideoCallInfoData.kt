/*
 * Describes the live state of one remote video call as Gson reads it: both users with their status
 * codes, heartbeat interval and timeout, connect status, and start, end, expiry, create and update
 * times, plus a finished flag.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so readers must handle missing values. connectType has no default and
 * must be passed when constructing. connectStatus is a Long here, while the history item holds it
 * as a String.
 */
data class RemoteVideoCallInfoData(
    @SerializedName("applyId") val applyId: String? = null,
    @SerializedName("applyUserId") val applyUserId: Long? = null,
    @SerializedName("applyUserStatus") val applyUserStatus: Int? = null,
    @SerializedName("replyUserId") val replyUserId: Long? = null,
    @SerializedName("replyUserStatus") val replyUserStatus: Int? = null,
    @SerializedName("heartbeatInterval") val heartbeatInterval: Long? = null,
    @SerializedName("heartbeatTimeout") val heartbeatTimeout: Long? = null,
    @SerializedName("connectType") val connectType: String?,
    @SerializedName("connectStatus") val connectStatus: Long? = null,
    @SerializedName("connectStartTime") val connectStartTime: Long? = null,
    @SerializedName("connectEndTime") val connectEndTime: Long? = null,
    @SerializedName("connectExpireTime") val connectExpireTime: Long? = null,
    @SerializedName("createTime") val createTime: Long? = null,
    @SerializedName("updateTime") val updateTime: Long? = null,
    @SerializedName("isFinish") val isFinish: Boolean? = null,
)
