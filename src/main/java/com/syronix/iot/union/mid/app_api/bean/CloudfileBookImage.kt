/*
 * Wraps the BookImage list read from the JSON key list into bookImgs.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class CloudfileBookImage(
    @SerializedName(value = "list")
    var bookImgs: List<BookImage>
)
