/*
 * Wraps the list of popups read from the JSON key popups, which is null by default.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class OperationData(
    @SerializedName("popups")
    val popupsList: ArrayList<OperationItem>? = null
)
