/*
 * Gson target for one nullable "result" flag, which stays null if absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppPadOftenOnlineUpdateRespData(
    @SerializedName("result") val result: Boolean? = null
)
