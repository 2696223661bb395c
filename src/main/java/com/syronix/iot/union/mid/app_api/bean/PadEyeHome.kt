/*
 * Groups eye configuration, warning state and the hidden_skip_rest integer that Gson reads from
 * JSON, all mutable and nullable.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PadEyeHome(
    @field:SerializedName("config")
    var config: EyeConfig?,

    @field:SerializedName("warn")
    var warn: EyeWarn?,

    @field:SerializedName("hidden_skip_rest")
    var hiddenSkipRest: Int?,
) : Serializable
