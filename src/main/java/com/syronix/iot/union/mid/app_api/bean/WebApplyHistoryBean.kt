/*
 * Wraps the list of web apply history entries under the datas key.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class WebApplyHistoryBean(
    @SerializedName("datas") val datas: List<WebApplyHistoryItem>
)
