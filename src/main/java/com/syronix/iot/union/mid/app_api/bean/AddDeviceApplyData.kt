/*
 * Gson-mapped pair of a phone string and a status code, both nullable.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AddDeviceApplyData (
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("status")
    val status: Int? = null
)
