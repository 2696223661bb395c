/*
 * Serializable Gson model for one control entry; only url is optional, and icon and url stay
 * mutable after parsing.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PadSuperControl(
    @SerializedName("desc")
    val desc: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("icon")
    var icon: String,

    @SerializedName("url")
    var url: String? = null,
) : Serializable
