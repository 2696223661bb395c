/*
 * Holds one Gson-parsed record with three string lists, a pvid, picture, target and router URLs,
 * an id and content text. Every field is nullable and defaults to null, so any key missing from
 * the JSON stays null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class DeviceBindPopupsResponse(
    @SerializedName("rdposturl")
    val rdposturl: List<String>? = null,
    @SerializedName("thirdclickurl")
    val thirdclickurl: List<String>? = null,
    @SerializedName("thirdadurl")
    val thirdadurl: List<String>? = null,
    @SerializedName("pvid")
    val pvid: String? = null,
    @SerializedName("pictureUrl")
    val pictureUrl: String? = null,
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("targetUrl")
    val targetUrl: String? = null,

    @SerializedName("routerUrl")
    val routerUrl: String? = null,
    @SerializedName("content")
    val content: String? = null
)
