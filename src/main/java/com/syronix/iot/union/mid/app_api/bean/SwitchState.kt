/*
 * Holds a mutable name and value pair of strings, compared by both fields.
 */
package com.syronix.iot.union.mid.app_api.bean

data class SwitchState(
    var name: String,
    var value: String
)
