package com.syronix.iot.union.mid.app_api.bean

/**
 * svip
 */
data class SVipItem(
        var icon_url: String,
        var title: String,
        var jump_url: String = ""
)
