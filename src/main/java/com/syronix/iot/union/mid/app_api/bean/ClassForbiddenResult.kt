/*
 * Forbidden state kept as a raw integer, plus an optional Content payload read by Gson.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class ClassForbiddenResult(
    @SerializedName("is_forbidden")
    val isForbidden: Int,
    @SerializedName("content")
    val content: Content?
)
