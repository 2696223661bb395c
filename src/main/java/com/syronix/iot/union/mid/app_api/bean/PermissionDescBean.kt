/*
 * Mutable holder pairing an optional title with an optional description text.
 */
package com.syronix.iot.union.mid.app_api.bean

class PermissionDescBean {
    var title: String? = null
    var desc: String? = null
}
