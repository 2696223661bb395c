/*
 * Holds remote desktop connection settings that Gson reads from JSON, each SerializedName tying a
 * JSON key to its property.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String defaulting to null, so a key missing from the JSON reads as
 * null.
 */
data class RemoteDesktopConnectConfigData(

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
    @SerializedName("streamId")
    val streamId: String? = null,
    @SerializedName("protocol")
    val protocol: String? = null,
)
