/*
 * Login response body mapped by Gson, with every field nullable and defaulting to null, so a key
 * missing from the JSON leaves that property null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Several property names differ from their JSON keys, such as pid to userId and photo to
 * avatarUrl, so only the SerializedName strings must match the server.
 */
data class AppLoginRespData(
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("secret")
    val secret: String? = null,
    @SerializedName("profile_completed")
    val profileCompleted: Int? = null,
    @SerializedName("pid")
    val userId: Long? = null,
    @SerializedName("child_id")
    val childId: Long? = null,
    @SerializedName("nick_name")
    val zybNickName: String? = null,
    @SerializedName("photo")
    val avatarUrl: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("pidNickName")
    val pidNickName: String? = null
)
