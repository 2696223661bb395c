/*
 * A Serializable Gson bean holding only a count string, which stays null when the key is absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SyncCountBean(
        @SerializedName("count")
        val count: String? = null
) : Serializable
