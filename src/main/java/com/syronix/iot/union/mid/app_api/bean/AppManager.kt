/*
 * One app entry bound to a device, mapped from JSON by Gson and Serializable for Java
 * serialization.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * canUse is an Int flag, not a Boolean, and no field has a default.
 */
data class AppManager(
    @SerializedName("app_id")
    var appId: Long?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("canUse")
    var canUse: Int?,
    @SerializedName("deviceId")
    var deviceId: Long?,
    @SerializedName("icon")
    val icon: String?,
) : Serializable
