/*
 * Gson-mapped key point whose fields are all nullable and default to null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class KeyPoint(
    @SerializedName("pointId")
    val pointId: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("isVideo")
    val isVideo: Int? = null,
    @SerializedName("videoInfo")
    val videoUrlList: List<String>? = null
)
