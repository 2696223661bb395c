/*
 * Gson decodes a looked-up word and its list of ChExplain entries; both stay null if absent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class XiandaiResult(
    @SerializedName("explains")
    val explains: List<ChExplain>? = null,
    @SerializedName("word")
    val word: String? = null,
) : Serializable
