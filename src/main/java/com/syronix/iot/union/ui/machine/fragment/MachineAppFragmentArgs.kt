/*
 * Rebuilds the fragment's three required navigation arguments from a Bundle, failing instead of
 * substituting defaults. fromBundle sets the bundle's class loader, then checks each key with
 * containsKey before reading it, because getLong and getInt return 0 for a missing key and a real
 * zero could not be told apart from an absent one.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class MachineAppFragmentArgs(
    val deviceId: Long,
    val childId: Long,
    val fromMsg: Int
) : NavArgs {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MachineAppFragmentArgs {
            bundle.setClassLoader(MachineAppFragmentArgs::class.java.classLoader)
            val __deviceId : Long
            // Throws IllegalArgumentException naming the first missing key; the keys after it are
            // not checked.
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val __childId : Long
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __fromMsg : Int
            if (bundle.containsKey("fromMsg")) {
                __fromMsg = bundle.getInt("fromMsg")
            } else {
                throw IllegalArgumentException("Required argument \"fromMsg\" is missing and does not have an android:defaultValue")
            }
            return MachineAppFragmentArgs(__deviceId, __childId, __fromMsg)
        }
    }
}
