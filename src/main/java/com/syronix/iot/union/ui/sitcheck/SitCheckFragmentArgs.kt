/*
 * Holds the two required navigation arguments, childId and deviceId, and rebuilds them from a
 * Bundle. It throws IllegalArgumentException when either key is missing rather than falling back
 * to a default.
 */
package com.syronix.iot.union.ui.sitcheck

import android.os.Bundle
import androidx.navigation.NavArgs

data class SitCheckFragmentArgs(
    val childId: Long,
    val deviceId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SitCheckFragmentArgs {
            bundle.setClassLoader(SitCheckFragmentArgs::class.java.classLoader)
            val __childId : Long
            // The key is checked before reading because getLong returns 0 for an absent key, which
            // would otherwise pass silently as a real id.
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
            return SitCheckFragmentArgs(childId = __childId, deviceId = __deviceId)
        }
    }
}
