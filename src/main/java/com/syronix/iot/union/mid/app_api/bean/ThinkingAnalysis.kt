/*
 * Gson maps a title and content pair, each null when absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class ThinkingAnalysis(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("content")
    val content: String? = null
)
