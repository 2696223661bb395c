/*
 * Holds a count for one course, where updated is the only field that can be reassigned.
 */
package com.syronix.iot.union.mid.app_api.bean

data class WrongBookCount(
    val course_id: Int,
    val count: Int,
    val course_name: String,
    var updated: Int
)
