/*
 * Pairs two day strings in a Serializable value with generated equality.
 */
package com.syronix.iot.union.mid.app_api.bean

import java.io.Serializable

data class RepeatData(
    val daysStr: String,
    val daysShowStr: String
) : Serializable
