/*
 * Carries read-only avg_count and sum_duration plus mutable title and type fields.
 */
package com.syronix.iot.union.mid.app_api.bean

data class SitUpsData(
    val avg_count: Int,
    val sum_duration: Int,
    var title: String = "",
    var type: Int = 0
)
