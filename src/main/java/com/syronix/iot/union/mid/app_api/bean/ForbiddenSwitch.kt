/*
 * Holds a read-only nullable id and integer enable value.
 */
package com.syronix.iot.union.mid.app_api.bean

data class ForbiddenSwitch(
    val id: Long?,
    val enable: Int?
)
