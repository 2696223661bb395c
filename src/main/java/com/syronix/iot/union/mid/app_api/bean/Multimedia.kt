package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

// 多媒体解释
data class Multimedia(
    @SerializedName("meaning") val meaning: String? = null, // 解释
) : Serializable
