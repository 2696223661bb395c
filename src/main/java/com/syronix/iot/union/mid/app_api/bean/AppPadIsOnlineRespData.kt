package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPadIsOnlineRespData(@SerializedName("online") val online: Boolean? = null)
