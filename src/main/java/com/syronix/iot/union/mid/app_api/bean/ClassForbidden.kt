/*
 * Gson wrapper for the nested class_forbidden object, null when it is missing.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class ClassForbidden(
    @SerializedName("class_forbidden")
    val classForbiddenResult: ClassForbiddenResult?
)
