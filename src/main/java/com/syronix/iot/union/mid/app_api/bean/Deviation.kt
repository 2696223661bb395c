/*
 * Wraps one nullable string read from the JSON key ext.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Deviation(
        @SerializedName("ext")
        val ext: String?
) : Serializable
