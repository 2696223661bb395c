/*
 * Holds one Gson-mapped control entry: a title, a switch key and an optional integer switch value.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PadConcentrationControlItem(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("switchKey")
    val switchKey: String? = null,
    @SerializedName("switchValue")
    val switchValue: Int? = null,
): Serializable
