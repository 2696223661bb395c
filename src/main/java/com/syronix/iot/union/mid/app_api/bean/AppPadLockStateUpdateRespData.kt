/*
 * Gson target for a lock-state update reply. All fields default to null, so absent keys stay null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPadLockStateUpdateRespData(
    @SerializedName("result")
    val result: Boolean? = null,
    @SerializedName("callbackId")
    val callbackId: String? = null,
    @SerializedName("data")
    val data: Data? = null,
) {
    /**
     * Holds only the online flag of the nested "data" object.
     */
    data class Data(
        @SerializedName("deviceIsOnline") val deviceIsOnline: Boolean? = null
    )
}
