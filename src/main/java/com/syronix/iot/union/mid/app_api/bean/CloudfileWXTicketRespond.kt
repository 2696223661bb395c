/*
 * Holds one nullable ticket string taken from a response.
 */
package com.syronix.iot.union.mid.app_api.bean

data class CloudfileWXTicketRespond(
    val ticket: String?
)
