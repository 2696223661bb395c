/*
 * Wraps the device_list JSON array as Printer objects, null when the key is missing.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class PrinterList(
    @SerializedName("device_list")
    val device_list: List<Printer>? = null
)
