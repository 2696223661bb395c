/*
 * Holds a recommended topic's apps, display type code, name, position and id; order defaults to
 * -1, and the other fields default to null.
 */
package com.syronix.iot.union.mid.app_api.bean

import androidx.annotation.Keep

@Keep
data class BizTopicData(
    val apps: List<BizAppInfo>? = null,
    val bizDisplayType: Int? = null,
    val bizName: String? = null,
    val bizPosition: Int? = null,
    val bizId: Int? = null,

    val total: Int? = null,
    val order: Int = -1
)
