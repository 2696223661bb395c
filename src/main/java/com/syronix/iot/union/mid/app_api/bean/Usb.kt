/*
 * Carries one integer usb value, mapped from JSON and Java-serializable.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Usb(
    @SerializedName("usb")
    var usb: Int
) : Serializable
