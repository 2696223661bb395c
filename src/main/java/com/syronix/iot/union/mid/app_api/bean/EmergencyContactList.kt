/*
 * Maps the JSON contact_list array to a list of EmergencyContact entries.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class EmergencyContactList(
    @SerializedName("contact_list")
    val emergencyContactList:List<EmergencyContact>
)
