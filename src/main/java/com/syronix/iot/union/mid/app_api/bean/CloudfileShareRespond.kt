/*
 * Holds a single nullable shareId, the only field of this response.
 */
package com.syronix.iot.union.mid.app_api.bean

data class CloudfileShareRespond(
    val shareId: Int?
)
