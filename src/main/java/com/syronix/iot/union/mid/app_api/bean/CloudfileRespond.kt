/*
 * Carries added and updated counts plus a status for each file.
 */
package com.syronix.iot.union.mid.app_api.bean

data class CloudfileRespond(
    val addCount: Int?,
    val updateCount: Int?,
    val list: List<CloudfileStatus>?
)
