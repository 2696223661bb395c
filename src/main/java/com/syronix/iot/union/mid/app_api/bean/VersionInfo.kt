/*
 * Holds one version record parsed by Gson, with each JSON key mapped by name and every field
 * nullable.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter defaults to null, so absent JSON keys stay null and the class can be passed as a
 * Serializable extra.
 */
data class VersionInfo(
    @SerializedName("unit")
    val unit: String? = null,
    @SerializedName("sort")
    val sort: Int? = null,
    @SerializedName("grade")
    val grade: String? = null,
    @SerializedName("version")
    val version: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("semester")
    val semester: String? = null,
    @SerializedName("comment")
    val comment: String? = null
):Serializable
