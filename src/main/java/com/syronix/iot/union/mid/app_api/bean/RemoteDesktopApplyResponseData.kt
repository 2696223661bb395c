/*
 * Gson maps the keys connectConfig and connectInfo onto the two parts; an absent key leaves that
 * part null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class RemoteDesktopApplyResponseData(

	@SerializedName("connectConfig")
	val connectConfig: RemoteDesktopConnectConfigData? = null,

	@SerializedName("connectInfo")
	val connectInfo: RemoteDesktopConnectInfoData? = null
)
