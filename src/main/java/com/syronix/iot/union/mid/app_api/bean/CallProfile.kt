/*
 * Describes one party of a call, mapped from JSON by Gson through @SerializedName keys. All six
 * properties default to null when their key is absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class CallProfile(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("photo")
    val photo: String? = null,
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("device_type")
    val deviceType: String? = null,
    @SerializedName("device_id")
    val deviceId: Long? = null,
    @SerializedName("sn")
    val sn: String? = null
)
