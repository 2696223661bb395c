/*
 * Holds a dialog response. Gson fills each of the five fields from the JSON key its annotation
 * names, and every field defaults to zero or empty.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class NpsDialogShowResData(
    @SerializedName("show")
    val show: Int = 0,
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("url")
    val url: String = "",
    @SerializedName("content")
    val content: String = "",
)
