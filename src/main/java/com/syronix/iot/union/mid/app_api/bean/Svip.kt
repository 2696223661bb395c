/*
 * A Serializable Gson bean with an optional deadline and status; both stay null when the JSON
 * leaves them out.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Svip(
        @SerializedName("deadline")
        val deadline: Long? = null,
        @SerializedName("status")
        val status: Int? = null
) : Serializable
