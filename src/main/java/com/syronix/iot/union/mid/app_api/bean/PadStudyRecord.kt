/*
 * Gson model of study usage for one date, with a per-app breakdown; every field is nullable, so
 * missing JSON keys leave null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class PadStudyRecord(
    @SerializedName("date")
    val date: String? = null,

    @SerializedName("updateTime")
    val updateTime: String? = null,

    @SerializedName("used")
    val used: Int? = null,

    @SerializedName("deviceUsed")
    val deviceUsed:Int ?=null,

    @SerializedName("apps")
    var apps: List<App>? = null
) {
    /**
     * One app's usage entry, where the JSON key "icon" maps onto iconUrl.
     */
    data class App(
        @SerializedName("title")
        val title: String? = null,

        @SerializedName("packageName")
        val packageName: String? = null,

        @SerializedName("used")
        val used: Int? = null,

        @SerializedName("icon")
        val iconUrl: String? = null,

        @SerializedName("updateTime")
        val updateTime: String? = null
    )
}
