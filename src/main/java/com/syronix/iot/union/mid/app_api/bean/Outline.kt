/*
 * Serializable Gson model with four optional string fields (num, comment, type and requirements),
 * each defaulting to null when not supplied.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Outline(
    @SerializedName("num")
    val num: String? = null,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("requirements")
    val requirements: String? = null,
) : Serializable
