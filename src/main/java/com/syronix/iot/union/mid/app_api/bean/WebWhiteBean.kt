/*
 * Wraps the JSON "datas" array as a list of WebWhiteItem entries.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class WebWhiteBean (
    @SerializedName("datas")
    val datas: List<WebWhiteItem>
)
