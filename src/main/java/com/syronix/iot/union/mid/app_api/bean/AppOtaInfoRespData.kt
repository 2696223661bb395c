/*
 * Describes an update package parsed from JSON by Gson: download URL, checksum, size, source,
 * target and current versions, and upgrade flags. Each property takes the JSON key named in its
 * @SerializedName and defaults to null, so absent keys stay null. The class is Serializable for
 * Java object serialization.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Flags arrive as text (isDefault, isForce) or as a number (hasUpgrade), so callers compare values
 * instead of testing booleans. Serializing an instance whose upgradeStatus is set also requires
 * UpdateStatus to be Serializable.
 */
data class AppOtaInfoRespData(
    @SerializedName("brief_updates")
    var briefUpdates: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("from_version")
    val fromVersion: String? = null,
    @SerializedName("http_url")
    val httpUrl: String? = null,
    @SerializedName("introduction")
    val introduction: String? = null,
    @SerializedName("is_default")
    val isDefault: String? = null,
    @SerializedName("is_force")
    val isForce: String? = null,
    @SerializedName("md5")
    val md5: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("size")
    val size: Long? = null,
    @SerializedName("to_version")
    val toVersion: String? = null,
    @SerializedName("update_des")
    val updateDes: String? = null,
    @SerializedName("updates")
    val updates: String? = null,
    @SerializedName("current_version")
    val current_version: String? = null,
    @SerializedName("hasUpgrade")
    val hasUpgrade: Int? = null,
    @SerializedName("update_status")
    val upgradeStatus: UpdateStatus? = null
) : Serializable
