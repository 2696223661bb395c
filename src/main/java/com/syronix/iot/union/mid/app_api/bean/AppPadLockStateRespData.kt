/*
 * Holds a Gson-parsed lock-state reply, with flags, two integer times, a result and a callbackId.
 * Every property is nullable and defaults to null, so any key missing from the JSON stays null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPadLockStateRespData(
    @SerializedName("lock_state") val lockState: Boolean? = null,
    @SerializedName("is_lock") val isLock: Boolean? = null,
    @SerializedName("time") val time: Int? = null,
    @SerializedName("lock_time") val lockTime: Int? = null,
    @SerializedName("result") val result: Boolean? = null,
    @SerializedName("callbackId") val callbackId: String? = null,
    @SerializedName("data") val data: Data? = null,
) {
    /**
     * Maps the nested "data" object, and reads only its deviceIsOnline flag.
     */
    data class Data(
        @SerializedName("deviceIsOnline") val deviceIsOnline: Boolean? = null
    )
}
