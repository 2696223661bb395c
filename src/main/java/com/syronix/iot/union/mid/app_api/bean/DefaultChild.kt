/*
 * Holds one child's profile as a mutable data class whose fields all have defaults, so
 * DefaultChild() builds an empty record.
 */
package com.syronix.iot.union.mid.app_api.bean

data class DefaultChild(
    var address: String = "",
    var birthday: String = "",
    var child_id: Long = 0,
    var currUse: Int = 0,
    var gender: Int = 0,
    var grade: Int = 0,
    var gradeUpdateTime: String = "",
    var init: Int = 0,
    var name: String = "",
    var passportId: Long = 0,
    var period: Int = 0,
    var photo: String = "",
    var school_id: Long = 0,
    var school_name: String = "",
    var user_type: Int = 0
)
