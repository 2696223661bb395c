/*
 * A plain mutable holder with no JSON annotations, carrying a success flag plus a name-value pair
 * of strings.
 */
package com.syronix.iot.union.mid.app_api.bean

data class SwitchType (
    var isSuccess: Boolean,
    var name: String,
    var value: String
)
