/*
 * Binds JSON date and dt as Long, total_time as Int and the app array as a PadApp list.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PadHomeTime(
    @SerializedName("date") val date: Long?,
    @SerializedName("dt") val dt: Long?,
    @SerializedName("total_time") val totalTime: Int?,
    @SerializedName("app") val appList: List<PadApp>?
) : Serializable
