/*
 * Gson decodes a text lookup result into nullable strings; any key absent from the JSON leaves its
 * property null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The keys author and auther fill separate properties; Serializable lets instances pass through
 * Java serialization.
 */
data class WywResult(
    @SerializedName("explain")
    val explain: String? = null,
    @SerializedName("original")
    val original: String? = null,
    @SerializedName("dynasty")
    val dynasty: String? = null,
    @SerializedName("background")
    val background: String? = null,
    @SerializedName("author")
    val author: String? = null,
    @SerializedName("auther")
    val auther: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("trans")
    val trans: String? = null
): Serializable
