/*
 * Describes one Gson-mapped control config entry in which every field is nullable and defaults to
 * null, so keys missing from the JSON stay null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * subCtrlConfig holds more items of this same type, so a config can form a tree of any depth;
 * value and defaultValue are kept as strings whatever type says.
 */
data class PadCtrlConfigCommonItem(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("notice")
    val notice: String? = null,
    @SerializedName("bottomNotice")
    val bottomNotice: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("sort")
    val sort: Int? = null,
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("defaultValue")
    val defaultValue: String? = null,
    @SerializedName("buriedPoint")
    val buriedPoint: String? = null,
    @SerializedName("subCtrlConfig")
    val subCtrlConfig: List<PadCtrlConfigCommonItem>? = null,
) : Serializable
