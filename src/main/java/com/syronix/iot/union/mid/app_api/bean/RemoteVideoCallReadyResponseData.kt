package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * 对方机已经允许远程通话
 */
data class RemoteVideoCallReadyResponseData(
    @SerializedName("connectInfo")
    val connectInfo: RemoteVideoCallInfoData? = null
)
