package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * capEx Item模型
 */
data class NameValueModel(
    @SerializedName("name") val name: String?,
    @SerializedName("value") val value: Int?
)
