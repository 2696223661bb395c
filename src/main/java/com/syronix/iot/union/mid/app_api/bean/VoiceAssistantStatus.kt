/*
 * Holds a nullable integer state and a nullable list of help-tip strings, mapped by Gson from
 * same-named keys.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class  VoiceAssistantStatus (
    @SerializedName("state")
    var state: Int?,
    @SerializedName("helpTips")
    var helpTips: List<String>?
)
