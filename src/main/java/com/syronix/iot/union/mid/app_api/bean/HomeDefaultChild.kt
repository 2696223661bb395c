/*
 * Wraps one optional DefaultChild, which stays null until set.
 */
package com.syronix.iot.union.mid.app_api.bean

data class HomeDefaultChild(
    var defaultChild: DefaultChild? = null
)
