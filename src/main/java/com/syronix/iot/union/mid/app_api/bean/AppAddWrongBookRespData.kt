/*
 * Gson reads an id and url into this response; each defaults to null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class AppAddWrongBookRespData(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("url")
    val url: String? = null
)
