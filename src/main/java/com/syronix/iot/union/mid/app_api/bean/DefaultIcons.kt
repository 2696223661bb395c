/*
 * Pairs a name with a URL string; both fields are required.
 */
package com.syronix.iot.union.mid.app_api.bean

data class DefaultIcons (
    var name: String,
    var url: String
)
