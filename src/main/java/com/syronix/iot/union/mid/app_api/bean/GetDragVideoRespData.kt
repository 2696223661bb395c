/*
 * Holds two integer values, show and value, both defaulting to 0.
 */
package com.syronix.iot.union.mid.app_api.bean

data class GetDragVideoRespData(
    var show: Int = 0,
    var value: Int = 0
)
