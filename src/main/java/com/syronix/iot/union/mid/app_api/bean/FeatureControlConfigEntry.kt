/*
 * Pairs a setting name, read from the JSON key update_key rather than key, with its integer value.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FeatureControlConfigEntry(
    @SerializedName("update_key")
    val key: String?,
    @SerializedName("value")
    val value: Int?,
) : Serializable
