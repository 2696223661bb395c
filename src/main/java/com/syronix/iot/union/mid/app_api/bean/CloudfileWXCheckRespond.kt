/*
 * Carries a single nullable Boolean, isBind, from a check response.
 */
package com.syronix.iot.union.mid.app_api.bean

data class CloudfileWXCheckRespond(
    val isBind: Boolean?
)
