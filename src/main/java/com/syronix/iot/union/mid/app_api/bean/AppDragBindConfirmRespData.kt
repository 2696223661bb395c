/*
 * Holds a device_id and a list of cids read by Gson; each stays null when its key is missing.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppDragBindConfirmRespData(
    @SerializedName("device_id") val device_id: Long? = null,
    @SerializedName("cids") val cids: List<String>? = null,
)
