/*
 * Pairs a limit_enable integer flag with a time string, both read by Gson.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TotalTime(
    @SerializedName("limit_enable") var limitEnable: Int,
    @SerializedName("time") var time: String
) : Serializable
