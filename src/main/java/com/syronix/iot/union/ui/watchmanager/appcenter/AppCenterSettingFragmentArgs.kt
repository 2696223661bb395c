/*
 * Holds the child and device ids passed to the app-center settings screen and rebuilds them from a
 * navigation Bundle, throwing IllegalArgumentException as soon as either key is absent.
 */
package com.syronix.iot.union.ui.watchmanager.appcenter

import android.os.Bundle
import androidx.navigation.NavArgs

data class AppCenterSettingFragmentArgs(
    val childId: Long,
    val deviceId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppCenterSettingFragmentArgs {
            // The class loader is set on the Bundle before any value is read from it.
            bundle.setClassLoader(AppCenterSettingFragmentArgs::class.java.classLoader)
            val __childId : Long
            // containsKey is checked first because getLong returns 0 for a missing key, so an
            // absent id would otherwise look like a real id of 0.
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return AppCenterSettingFragmentArgs(__childId, __deviceId)
        }
    }
}
