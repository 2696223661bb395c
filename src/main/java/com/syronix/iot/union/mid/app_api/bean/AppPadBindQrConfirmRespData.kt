/*
 * Gson maps a pad bind QR confirmation response into this: a nested callback outcome, a list of
 * ids from the "cids" key whose entries may be null, and the bound device's id and name.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPadBindQrConfirmRespData(
    @SerializedName(value = "callBackResult")
    val callBackResult: CallBackResult? = null,
    @SerializedName(value = "cids")
    val childIdList: List<Long?>? = null,
    @SerializedName(value = "device_id")
    val deviceId: Long? = null,
    @SerializedName(value = "device_name")
    val deviceName: String? = null
) {
    /**
     * Callback outcome. A missing "result" stays null rather than false, so callers must test for
     * true.
     */
    data class CallBackResult(
        @SerializedName(value = "callbackId")
        val callbackId: String? = null,
        @SerializedName(value = "result")
        val result: Boolean? = null
    )
}
