/*
 * Holds one app entry as a Gson-mapped, Java-serializable data class, with identity, name, time,
 * icon, sensitivity, risk level, risk tags, monitoring and green flags.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TodoApp(
    @SerializedName("id") val id: Long,
    @SerializedName("appId") val appId: Long,
    @SerializedName("name") val name: String,
    @SerializedName("time") val time: Long,
    @SerializedName("icon") var icon: String,
    @SerializedName("isSensitive") var isSensitive: Int,
    @SerializedName("riskLevel") var riskLevel: Int,
    @SerializedName("riskTags") var riskTags: List<AppTag>?,
    @SerializedName("isMonitored") val isMonitored: Boolean?,
    @SerializedName("greenApp") val greenApp: Int? = null,
    var signed: Boolean,
    var isHide: Boolean
) : Serializable
