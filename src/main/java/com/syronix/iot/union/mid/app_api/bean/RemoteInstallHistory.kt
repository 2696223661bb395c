/*
 * Holds a list of online install records read from JSON by Gson, with the JSON keys appId,
 * appName, timestamp and icon mapped onto the shorter Kotlin names id, name, time and iconUrl.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * describe:在线安装记录
 *
 **/

data class RemoteInstallHistory(
    @SerializedName("list")
    val histories: List<RemoteHistoryApp>,
) : Serializable {
    /**
     * One install record; iconUrl is its only var, so it alone can be reassigned after parsing,
     * while status keeps the raw Int from JSON.
     */
    data class RemoteHistoryApp(
        @SerializedName("pid")
        val pid: Long,

        @SerializedName("appId")
        val id: Long,

        @SerializedName("appName")
        val name: String,

        @SerializedName("timestamp")
        val time: Long,

        @SerializedName("status")
        val status: Int,

        @SerializedName("icon")
        var iconUrl: String,

        @SerializedName("parentName")
        val parentName: String,
    )
}
