/*
 * Gson maps jump_url to url and content to vipContent, leaving either null when its key is absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class VideoVipLookData(
    /**
     * 跳转url
     */
    @SerializedName("jump_url")
    val url:String? = null,

    /**
     * 弹窗文案
     */
    @SerializedName("content")
    val vipContent:String? = null
)
