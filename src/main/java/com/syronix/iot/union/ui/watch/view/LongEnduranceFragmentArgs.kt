/*
 * Holds three required navigation arguments for the long endurance screen: child id, device id and
 * online flag. fromBundle checks each key in turn, and the first missing key stops it with
 * IllegalArgumentException before any object is built.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import androidx.navigation.NavArgs

data class LongEnduranceFragmentArgs(
    val childId: Long,
    val deviceId: Long,
    val isOnline: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LongEnduranceFragmentArgs {
            // The Bundle uses this class loader when it unpacks its stored values.
            bundle.classLoader = LongEnduranceFragmentArgs::class.java.classLoader
            val __childId : Long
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
            val __isOnline : Boolean
            // The key check matters because getBoolean returns false for a missing key, which
            // would read as offline.
            if (bundle.containsKey("isOnline")) {
                __isOnline = bundle.getBoolean("isOnline")
            } else {
                throw IllegalArgumentException("Required argument \"isOnline\" is missing and does not have an android:defaultValue")
            }
            // Named arguments keep the two Long ids from being swapped by position.
            return LongEnduranceFragmentArgs(childId = __childId , deviceId = __deviceId , isOnline = __isOnline )
        }
    }
}
