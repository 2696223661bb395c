/*
 * Gson-bound support entry holding a title, an icon string and a list of description lines.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppSupportItemRespData(

    @SerializedName("desc")
    val desc: List<String>,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("title")
    val title: String
)
