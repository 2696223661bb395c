/*
 * Carries a keyed, named group of integer resource ids, with a mutable selection flag for local
 * use.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the JSON field resource into sources; isSelected defaults to false.
 */
data class CloudfileUploadSource(
    @SerializedName("key")
    val key: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("resource")
    val sources: List<Int>?,
    var isSelected: Boolean = false
)
