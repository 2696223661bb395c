/*
 * Gson-mapped result pairing a uuid string with a list of SeriesInfos entries, both nullable.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AddDeviceList(
    @SerializedName("seriesInfos")
    val seriesInfos: List<SeriesInfos>? = null,
    @SerializedName("uuid")
    val uuid: String? = null
)
