/*
 * Carries limit, view and status settings that Gson reads from snake_case JSON keys; Serializable
 * so it can be passed whole.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CurrentTmpTime(
    @SerializedName("limit_enable")
    var limitEnable: Int,
    @SerializedName("time")
    var time: String,
    @SerializedName("status")
    var status: Int,
    @SerializedName("view_enable")
    var viewEnable: Int

) : Serializable
