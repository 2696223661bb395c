/*
 * Gson response holding one optional diversion_window integer, null when not supplied.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

class AppChildProfileUpdateRespData(
    @SerializedName("diversion_window")
    val diversion_window: Int? = null,
)
