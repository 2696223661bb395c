/*
 * Holds a result code and a message; code can be reassigned and message cannot.
 */
package com.syronix.iot.union.mid.app_api.bean

data class ConcentrationAddTime(
    var code: Int,
    val message: String
)
