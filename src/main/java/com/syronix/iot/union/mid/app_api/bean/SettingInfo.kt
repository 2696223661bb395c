/*
 * Holds a read_status code together with a mutable MmjBind node.
 */
package com.syronix.iot.union.mid.app_api.bean

data class SettingInfo(
    val read_status: Int,
    var node: MmjBind
)
