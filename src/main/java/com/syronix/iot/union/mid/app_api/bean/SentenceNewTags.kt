/*
 * Serializable Gson-mapped wrapper for one nullable string read from the key "meaning".
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SentenceNewTags(
    @SerializedName("meaning")
    val meaning: String? = null,
) : Serializable
