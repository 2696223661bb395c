/*
 * Models one reason entry read from JSON by Gson, with each property bound to the key named in its
 * annotation.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class ReasonDetail(
    @SerializedName("index")
    val index: Int?,
    @SerializedName("rid")
    val rid: Long?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("exampleUrl")
    val exampleUrl: String?
)
