/*
 * Holds one remote video call history entry as Gson reads it from JSON: the applying and replying
 * users with names and avatars, connect start and end times, origin, type, status and an sn value.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * connectFrom and connectType have no defaults, so code building this class must pass both. The
 * JSON keys applyUsername and replyUsername differ in case from their properties, so any rename
 * must keep the annotation keys.
 */
data class RemoteVideoCallHistoryItemData(
    @SerializedName("applyId") val applyId: String? = null,
    @SerializedName("applyUserId") val applyUserId: Long? = null,
    @SerializedName("applyUsername") val applyUserName: String? = null,
    @SerializedName("applyAvatar") val applyAvatar: String? = null,
    @SerializedName("replyUserId") val replyUserId: Long? = null,
    @SerializedName("replyUsername") val replyUserName: String? = null,
    @SerializedName("replyAvatar") val replyAvatar: String? = null,
    @SerializedName("connectStartTime") val connectStartTime: Long? = null,
    @SerializedName("connectEndTime") val connectEndTime: Long? = null,
    @SerializedName("connectFrom") val connectFrom: String?,
    @SerializedName("connectType") val connectType: String?,
    @SerializedName("connectStatus") val connectStatus: String? = null,
    @SerializedName("sn") val sn: String? = null,
)
