/*
 * Carries one history entry mapped from JSON by Gson, each field tied to its key, and Serializable
 * so it can be stored or passed whole.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HistoryApp(
    @field:SerializedName("id")
    val id: Long,
    @field:SerializedName("name")
    val name: String,
    @field:SerializedName("time")
    val time: Long,
    @field:SerializedName("status")
    val status: Int,
    @field:SerializedName("icon")
    var iconUrl: String,
    @field:SerializedName("greenApp")
    val greenApp: Int? = null,
) : Serializable
