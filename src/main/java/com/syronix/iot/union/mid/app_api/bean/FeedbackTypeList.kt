/*
 * Holds one JSON code and value pair, each null when its key is absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class FeedbackTypeList(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("value")
    val value: String? = null,
)
