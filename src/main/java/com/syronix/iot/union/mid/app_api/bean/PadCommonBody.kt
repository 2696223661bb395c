/*
 * Generic response envelope with a nullable error number, a message and a typed data payload.
 */
package com.syronix.iot.union.mid.app_api.bean

data class PadCommonBody<T>(
    var errNo: Int?,
    var errMsg: String?,
    var data: T?
)
