/*
 * Wraps one JSON exists flag, which defaults to false when constructed without arguments.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class UploadFlag(
    @SerializedName("exists") val exists: Boolean? = false
)
