/*
 * Serializable Gson model whose nullable enable value comes from key "enable".
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PadWritingConfig(
    @SerializedName("enable")
    val enable: Int?,
) : Serializable
