/*
 * Wraps a single integer switch value that defaults to 0.
 */
package com.syronix.iot.union.mid.app_api.bean

data class GetPushSettingBean(
    var switch: Int = 0
)
