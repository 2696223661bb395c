/*
 * Maps the JSON key contacts onto contactList, which stays null when absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppShareListRespData(
    @SerializedName("contacts") val contactList: List<Contact>? = null
)
