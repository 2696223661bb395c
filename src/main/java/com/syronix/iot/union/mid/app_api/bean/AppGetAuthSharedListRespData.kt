/*
 * Wraps a list of Contact entries read from JSON.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * The JSON key shareList fills contactList.
 */
data class AppGetAuthSharedListRespData(
    @SerializedName("shareList")
    val contactList: List<Contact>? = null
)
