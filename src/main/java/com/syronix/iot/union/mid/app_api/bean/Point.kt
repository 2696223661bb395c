/*
 * Describes a point with an id, a name and a video flag.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class Point(
    @SerializedName("pointId")
    val pointId: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("isVideo")
    val isVideo: Int? = null, //1-是视频，非1-不是视频
    @SerializedName("videoInfo")
    val videoUrlList: List<String>? = null,
)
