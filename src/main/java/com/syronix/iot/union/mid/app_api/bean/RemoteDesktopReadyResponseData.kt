/*
 * Wraps the connect info that Gson reads from a ready response's connectInfo key.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class RemoteDesktopReadyResponseData(

    @SerializedName("connectInfo")
    val connectInfo: RemoteDesktopConnectInfoData? = null,
)
