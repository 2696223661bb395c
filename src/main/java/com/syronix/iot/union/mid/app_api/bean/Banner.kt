/*
 * Holds one banner record as Gson reads it from JSON, each property bound to the key in its
 * SerializedName annotation; times come both as numbers and as ready-made strings.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and keys
 * missing from the JSON stay null.
 */
data class Banner(
    @SerializedName("created_at")
    val createdAt: Long? = null,
    @SerializedName("createdAtStr")
    val createdAtStr: String? = null,
    @SerializedName("ext")
    val ext: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("idx")
    val idx: Int? = null,
    @SerializedName("offline_at")
    val offlineAt: Long? = null,
    @SerializedName("offlineAtStr")
    val offlineAtStr: String? = null,
    @SerializedName("online_at")
    val onlineAt: Long? = null,
    @SerializedName("onlineAtStr")
    val onlineAtStr: String? = null,
    @SerializedName("picture")
    val picture: String? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("target")
    val target: String? = null
)
