package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPadEyeSightUpdateRespData(
    @SerializedName("result") val result: Boolean? = null,
    @SerializedName("callbackId") val callbackId: String? = null,
)
