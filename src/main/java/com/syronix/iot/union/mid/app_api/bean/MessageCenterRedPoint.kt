/*
 * Holds one integer that Gson reads from the JSON key "has".
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class MessageCenterRedPoint(
        @SerializedName("has") val has: Int
)
