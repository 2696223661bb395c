/*
 * Enum of preference keys for PreferenceUtils, where each constant carries its own default and all
 * share one namespace.
 */
package com.baidu.device.utils

import com.baidu.homework.common.utils.PreferenceUtils

enum class DevicePreference(private val defaultValue: Any?) : PreferenceUtils.DefaultValueInterface {
    KEY_DEVICE_ID("");

    override fun getNameSpace(): String = "DevicePreference"

    override fun getDefaultValue(): Any? = defaultValue
}
