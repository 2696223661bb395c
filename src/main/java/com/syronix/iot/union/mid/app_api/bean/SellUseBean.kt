/*
 * Pairs a non-null message string with a non-null URL string.
 */
package com.syronix.iot.union.mid.app_api.bean

data class SellUseBean(
    val msg: String,
    val url: String
)
