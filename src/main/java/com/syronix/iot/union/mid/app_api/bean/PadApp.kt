/*
 * Serializable Gson model of an app entry: time and name are fixed after construction, while icon
 * and uninstalled can be reassigned.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PadApp(
    @SerializedName("time")
    val time: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("icon")
    var icon: String,
    @SerializedName("uninstalled")
    var uninstalled: Boolean
) : Serializable
