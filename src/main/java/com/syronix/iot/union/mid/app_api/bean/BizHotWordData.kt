/*
 * Carries an optional mutable list of search strings, defaulting to null.
 */
package com.syronix.iot.union.mid.app_api.bean

import androidx.annotation.Keep

@Keep
data class BizHotWordData(
    val searchList: MutableList<String>? = null
)
