/*
 * Holds a printer name and the icon_url value as image, both null when absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class Printer(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("icon_url")
    val image: String? = null
)
