/*
 * Serializable Gson model of one controlled app: an id, names, an icon, an optional greenApp
 * integer and a nullable list of AppTag risk tags.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PadAppControl(
    @SerializedName("app_id")
    val appId: Long,
    @SerializedName("app_name")
    val appName: String,
    @SerializedName("en_name")
    val enName: String,
    @SerializedName("icon")
    var icon: String,
    @SerializedName("greenApp")
    val greenApp: Int? = null,
    @SerializedName("riskTags")
    var riskTags: List<AppTag>?
) : Serializable
