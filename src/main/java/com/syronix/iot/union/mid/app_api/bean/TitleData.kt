/*
 * Groups an id, name, total, order and optional display type.
 */
package com.syronix.iot.union.mid.app_api.bean

import androidx.annotation.Keep

@Keep
data class TitleData(
    val id: Int,
    val name: String,
    val total: Int,
    val bizDisplayType: BizDisplayType?,
    val order: Int
)
