/*
 * A Serializable Gson bean with one nullable count, kept as a String and read from the key count.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SyncVocabulary(
        @SerializedName("count")
        val count: String?
) : Serializable
