/*
 * Carries one pronunciation entry that Gson fills from matching JSON keys; every field is an
 * optional string defaulting to null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Pronunciation(
    @SerializedName("pronun")
    val pronun: String? = null,
    @SerializedName("phonogram")
    val phonogram: String? = null,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("type")
    val type: String? = null
): Serializable
