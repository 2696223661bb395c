/*
 * Carries a version record mapped by Gson from the @SerializedName JSON keys; Serializable lets
 * Java serialization write it.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All fields default to null, so keys absent from the JSON stay null.
 */
data class ZybResultVersionInfo(
    @SerializedName("unit") val unit: String? = null,
    @SerializedName("grade") val grade: String? = null,
    @SerializedName("comment") val comment: String? = null,
    @SerializedName("semester") val semester: String? = null,
    @SerializedName("sort") val sort: Int? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("version") val version: String? = null
) : Serializable
