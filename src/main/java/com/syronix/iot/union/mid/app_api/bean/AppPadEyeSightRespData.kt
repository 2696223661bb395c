package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPadEyeSightRespData(
    @SerializedName("eye") val eye: Boolean? = null,
    @SerializedName("readmode") val readMode: Boolean? = null,
    @SerializedName("proximity") val proximity: Boolean? = null,
    @SerializedName("reverse") val reverse: Boolean? = null,
    @SerializedName("shake") val shake: Boolean? = null,
)
