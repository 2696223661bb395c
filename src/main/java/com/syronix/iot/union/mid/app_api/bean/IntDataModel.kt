/*
 * Wraps a single nullable integer that Gson reads from the JSON key data.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class IntDataModel(
    @SerializedName("data")
    val data: Int?
)
