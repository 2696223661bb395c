/*
 * Wraps a single mutable SettingInfo, the only field here.
 */
package com.syronix.iot.union.mid.app_api.bean

data class MmjAccBean(
        var setting: SettingInfo,
)
