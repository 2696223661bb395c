/*
 * Gson model of the reply to an update, carrying a callback id, a boolean result and nested data.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPadControlManagementUpdateRespData(
    @SerializedName("callbackId")
    val callbackId: String? = null,
    @SerializedName("result")
    val result: Boolean? = null,
    @SerializedName("data")
    val data: Data? = null
) {
    /**
     * Holds whether the device is online; it stays null when the key is absent.
     */
    data class Data(
        @SerializedName("deviceIsOnline")
        val deviceIsOnline: Boolean? = null
    )
}
