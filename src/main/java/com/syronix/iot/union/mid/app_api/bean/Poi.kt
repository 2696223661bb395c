/*
 * Wraps a single non-null poi string, and is Java-serializable.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Poi(
    @SerializedName("poi")
    val poi: String
) : Serializable
