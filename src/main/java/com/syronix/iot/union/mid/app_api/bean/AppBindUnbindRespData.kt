package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppBindUnbindRespData(@SerializedName("device_id") val deviceId: Long? = null)
