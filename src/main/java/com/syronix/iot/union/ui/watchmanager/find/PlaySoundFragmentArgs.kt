/*
 * Holds the play-sound screen's three navigation arguments and rebuilds them from a Bundle, with
 * every key required.
 */
package com.syronix.iot.union.ui.watchmanager.find

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlaySoundFragmentArgs(
    val childId: Long,
    val deviceId: Long,
    val isOnline: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaySoundFragmentArgs {
            // Sets the Bundle's class loader to this class's loader before values are read.
            bundle.classLoader = PlaySoundFragmentArgs::class.java.classLoader
            val __childId: Long
            // Each key is checked with containsKey first, because getLong and getBoolean would
            // silently return 0 or false for an absent key.
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __deviceId: Long
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val __isOnline: Boolean
            if (bundle.containsKey("isOnline")) {
                __isOnline = bundle.getBoolean("isOnline")
            } else {
                throw IllegalArgumentException("Required argument \"isOnline\" is missing and does not have an android:defaultValue")
            }
            // Values are passed in declaration order: childId, then deviceId, then isOnline.
            return PlaySoundFragmentArgs(__childId, __deviceId, __isOnline)
        }
    }
}
