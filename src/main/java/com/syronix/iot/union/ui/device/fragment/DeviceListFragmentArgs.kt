/*
 * Carries the device list screen's navigation argument and rebuilds it from a Bundle; a missing
 * "showBindBtn" key gives false, the same as the constructor default, so both creation paths
 * agree.
 */
package com.syronix.iot.union.ui.device.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class DeviceListFragmentArgs(
    val showBindBtn: Boolean = false
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceListFragmentArgs {
            bundle.setClassLoader(DeviceListFragmentArgs::class.java.classLoader)
            val __showBindBtn: Boolean
            if (bundle.containsKey("showBindBtn")) {
                __showBindBtn = bundle.getBoolean("showBindBtn")
            } else {
                __showBindBtn = false
            }
            return DeviceListFragmentArgs(__showBindBtn)
        }
    }
}
