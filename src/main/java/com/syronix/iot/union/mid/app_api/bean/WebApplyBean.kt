/*
 * Wraps the list of web apply items found under the datas key.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class WebApplyBean(
    @SerializedName("datas") val datas: List<WebApplyItem>
)
