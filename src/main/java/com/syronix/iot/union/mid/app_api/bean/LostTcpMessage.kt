/*
 * Keeps the msgs field as a raw Gson JsonElement, not parsed further.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class LostTcpMessage(
    @SerializedName("msgs")
    val msgs: JsonElement,
)
