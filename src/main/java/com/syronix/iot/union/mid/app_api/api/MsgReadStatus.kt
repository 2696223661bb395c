/*
 * Gson model holding a single integer read status from the server.
 */
package com.syronix.iot.union.mid.app_api.api

import com.google.gson.annotations.SerializedName

data class MsgReadStatus(
    @SerializedName("status") val status: Int
)
