/*
 * Gson-parsed code and value strings, both nullable and null by default.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class DeviceModelList(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("value")
    val value: String? = null
)
