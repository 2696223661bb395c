/*
 * Carries one nullable integer that Gson reads and writes under the key "r".
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class VoiceAssistantSet (
    @SerializedName("r")
    var r: Int?
)
