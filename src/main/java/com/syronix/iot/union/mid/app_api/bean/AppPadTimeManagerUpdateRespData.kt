/*
 * Models the reply to a time-management update: a result flag plus an optional nested payload.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPadTimeManagerUpdateRespData(
    @SerializedName("result")
    val result: Boolean? = null,

    @SerializedName("data")
    val data: Data? = null,
) {

    /**
     * Nested payload whose online flag stays null when its key is absent.
     */
    data class Data(
        @SerializedName("deviceIsOnline")
        val deviceIsOnline: Boolean? = null, //设备是否在线
    )
}
