/*
 * Holds one watch's details as read from JSON, with each property mapped to its key by
 * SerializedName; Serializable lets the whole object travel as one value.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WatchDetail(
        @SerializedName("lock") val lock: String,
        @SerializedName("status") var status: Int,
        @SerializedName("phone") var phone: String,
        @SerializedName("address") var address: String,
        @SerializedName("roleName") var roleName: String,
        @SerializedName("geo") var geo: Geo
): Serializable
