/*
 * Names an app permission with two description texts; @Keep shields it from shrinking.
 */
package com.syronix.iot.union.mid.app_api.bean

import androidx.annotation.Keep

@Keep
data class AppPermission(
        val name: String? = null,
        val desc: String? = null,
        val descEng: String? = null
)
