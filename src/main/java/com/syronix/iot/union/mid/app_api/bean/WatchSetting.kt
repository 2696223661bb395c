/*
 * Mutable holder of one watch's settings: every property is text except the integer hasUpgrade.
 */
package com.syronix.iot.union.mid.app_api.bean

data class WatchSetting(
        var automatic: String,
        var manual: String,
        var modeName: String,
        var sn: String,
        var traffic: String,
        var version: String,
        var hasUpgrade: Int,
)
