/*
 * Gson target for a "result" list of PadStudyRecord items plus "lastUpdateTime", kept as a raw
 * string.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPadStudyRecordRespData(
    @SerializedName("result") val result: List<PadStudyRecord>? = null,
    @SerializedName("lastUpdateTime") val lastUpdateTime: String? = null,
)
