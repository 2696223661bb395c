/*
 * Maps a phrase's tidInfo object: a total kept as a string, and a nullable list of entries.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ZybResultPhraseTidInfo(
    @SerializedName("total")
    val total: String? = null,
    @SerializedName("tidList")
    val tidList: List<ZybResultPhraseTidInfoList>? = null
) : Serializable
