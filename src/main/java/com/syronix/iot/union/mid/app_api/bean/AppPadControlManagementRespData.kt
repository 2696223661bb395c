/*
 * Gson model of a response that lists apps, each with an id, package name, icon URL, title,
 * version and enabled flag.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPadControlManagementRespData(
    @SerializedName("result")
    val result: List<ControlManagement>? = null
) {
    /**
     * All fields are nullable and default to null, so absent JSON keys stay null; only enabled is
     * var, so it can change after parsing.
     */
    data class ControlManagement(
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("packageName")
        val packageName: String? = null,
        @SerializedName("iconUrl")
        val iconUrl: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("version")
        val version: String? = null,
        @SerializedName("enabled")
        var enabled: Int? = null
    )
}
