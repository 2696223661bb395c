/*
 * Holds an update check result: version strings and descriptive texts, each mutable and defaulting
 * to empty, plus hasUpgrade defaulting to zero.
 */
package com.syronix.iot.union.mid.app_api.bean

data class OtaUpdateShowResData(
    var briefUpdates: String = "",
    var currentVersion: String = "",
    var hasUpgrade: Int = 0,
    var icon: String = "",
    var introduction: String = "",
    var toVersion: String = "",
    var updates: String = "",
    var upgradeDescUrl: String = "",
    var upgradeTips: String = "",
)
