package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The pad server's answer relayed by the app server: `result` is its own JSON ({errNo, errMsg, data}), read by PadResultParser. */
data class PadCommonResult(@SerializedName("result") val result: String? = null) : Serializable
