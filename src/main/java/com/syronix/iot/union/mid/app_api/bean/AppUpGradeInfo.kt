/*
 * Gson model for an app upgrade check, mapping snake_case JSON keys to camelCase properties. The
 * haveUpdate, popNotice and state flags are integers that default to 0, while forceUpgrade is a
 * nullable string rather than a boolean.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppUpGradeInfo(
    @SerializedName("have_update")
    val haveUpdate: Int? = 0,
    @SerializedName("download_url")
    val downloadUrl: String? = null,
    @SerializedName("version")
    val version: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("pop_notice")
    val popNotice: Int? = 0,
    @SerializedName("state")
    val state: Int? = 0,
    @SerializedName("forceUpgrade")
    val forceUpgrade: String? = null,
    @SerializedName("forceTitle")
    val forceTitle: String? = null,
    @SerializedName("forceContent")
    val forceContent: String? = null,
)
