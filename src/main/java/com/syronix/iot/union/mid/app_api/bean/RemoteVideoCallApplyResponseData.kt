/*
 * Wraps the reply to a video-call request; both parts default to null, so an absent key leaves
 * that part null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class RemoteVideoCallApplyResponseData(
    @SerializedName("connectConfig")
    val connectConfig: RemoteVideoCallConfigData? = null,
    @SerializedName("connectInfo")
    val connectInfo: RemoteVideoCallInfoData? = null
)
