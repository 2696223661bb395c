/*
 * One parsed answer: text content plus an image list, either of which may be null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class SearchDetailAnswer(
    @SerializedName("content") var content: String?, // 试题答案
    @SerializedName("picList") val picList: List<String>?, // 图片列表
)
