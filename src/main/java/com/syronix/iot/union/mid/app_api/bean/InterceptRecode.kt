/*
 * Pairs a Long ctime with a phone string; both fields are non-null and mutable.
 */
package com.syronix.iot.union.mid.app_api.bean

data class InterceptRecode(
    var ctime : Long,
    var phone : String

)
