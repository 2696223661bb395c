/*
 * Mutable dialog text holder; isClose defaults to false when omitted.
 */
package com.syronix.iot.union.mid.app_api.bean

data class PDialogInfo(
    var title: String,
    var titleContent: String,
    var settingTitle: String,
    var settingContent: String,
    var isClose: Boolean = false
)
