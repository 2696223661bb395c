/*
 * Mutable tid, userId and timestamp record; defaults are null, null and 0.
 */
package com.syronix.iot.union.mid.app_api.bean

data class WebOnclickData (
    var tid: String?= null,
    var userId: String?= null,
    var timestamp: Long = 0
)
