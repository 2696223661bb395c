/*
 * Pairs a title with an Int image value; both can be reassigned.
 */
package com.syronix.iot.union.mid.app_api.bean

data class IconTextEntity(
    var title: String,
    var img: Int
)
