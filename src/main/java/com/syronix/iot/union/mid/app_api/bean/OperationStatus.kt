/*
 * Holds one status code, which is nullable and so can be absent.
 */
package com.syronix.iot.union.mid.app_api.bean

data class OperationStatus(
    val code: Int?
)
