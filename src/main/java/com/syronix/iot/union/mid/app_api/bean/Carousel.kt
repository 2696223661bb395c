/*
 * Holds one carousel entry read from JSON by Gson, with each property bound to its JSON key
 * through @SerializedName. Most keys are snake_case, but the *Str keys are camelCase. Nothing here
 * derives or checks a value, so each field carries whatever the payload held.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property except pvid is nullable with a null default, so a Kotlin caller can build an
 * entry from any subset of fields. pvid has no default and must always be passed.
 */
data class Carousel(
    @SerializedName("created_at")
    val createdAt: Long? = null,

    @SerializedName("createdAtStr")
    val createdAtStr: String? = null,

    @SerializedName("ext")
    val ext: String? = null,

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("idx")
    val idx: Int? = null,

    @SerializedName("offline_at")
    val offlineAt: Long? = null,

    @SerializedName("offlineAtStr")
    val offlineAtStr: String? = null,

    @SerializedName("online_at")
    val onlineAt: Long? = null,

    @SerializedName("onlineAtStr")
    val onlineAtStr: String? = null,

    @SerializedName("picture")
    val picture: String? = null,

    @SerializedName("status")
    val status: Int? = null,

    @SerializedName("target")
    val target: String? = null,

    @SerializedName("rd_posturl")
    val rdPostUrl: List<String>? = null,

    @SerializedName("third_adurl")
    val thirdAdUrl: List<String>? = null,

    @SerializedName("third_clickurl")
    val thirdClickUrl: List<String>? = null,

    @SerializedName("pvid")
    val pvid: String
)
