/*
 * Holds two JSON lists of App, named hots and list.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Both properties are mutable and nullable but have no default values.
 */
data class AppList(
    @SerializedName("hots") var hots: List<App>?,
    @SerializedName("list") var list: List<App>?,
)
