/*
 * Pairs a required numeric id with a name that may be null; both properties are mutable.
 */
package com.syronix.iot.union.mid.app_api.bean

data class EmergencyResult(
    var id: Long,
    var name: String?
)
