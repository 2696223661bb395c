/*
 * Holds one device's viewed and solved counts with optional URLs and cellular text, and content
 * defaults to a fixed label.
 */
package com.syronix.iot.union.mid.app_api.bean

data class Extra(
    val device_id: Long,
    val count_viewed: Int = 0,
    val count_solved: Int = 0,
    val count_viewed_url: String? = null,
    val count_solved_url: String? = null,
    val cellular_service: String? = null,
    val cellular_title: String? = null,
    val content: String = "立即续费"
)
