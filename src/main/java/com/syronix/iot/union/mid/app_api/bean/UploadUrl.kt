/*
 * Holds an upload url and path from JSON; either may be null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class UploadUrl(
    @SerializedName("url") val url: String? = null,
    @SerializedName("path") val path: String? = null
)
