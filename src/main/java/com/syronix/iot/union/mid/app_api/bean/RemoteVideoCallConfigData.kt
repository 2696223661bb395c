/*
 * Carries the Gson-parsed connection settings for a remote video call: server, app id, token, room
 * ids, separate pull and push stream ids, and a protocol string.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so each must be checked before use; applyUserId and
 * replyUserId are the only Long fields.
 */
data class RemoteVideoCallConfigData(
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
    val protocol: String? = null,
    @SerializedName("applyUserId")
    val applyUserId: Long? = null,
    @SerializedName("replyUserId")
    val replyUserId: Long? = null,
)
