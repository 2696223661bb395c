/*
 * Holds the fragment's three navigation arguments and rebuilds them from a Bundle. fromBundle
 * reads deviceId, childId and fromMsg in turn. All three are required, so a missing key throws
 * IllegalArgumentException instead of producing a zero value.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class MachineSuperFragmentArgs(
    val deviceId: Long,
    val childId: Long,
    val fromMsg: Int
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MachineSuperFragmentArgs {
            // Sets the class loader on the bundle before any value is read from it.
            bundle.setClassLoader(MachineSuperFragmentArgs::class.java.classLoader)
            val __deviceId : Long
            // containsKey is checked first because getLong returns 0 for a missing key, which
            // could not be told apart from a real id of 0.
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
            // Values go to the constructor in declaration order: deviceId, childId, fromMsg.
            return MachineSuperFragmentArgs(__deviceId, __childId, __fromMsg)
        }
    }
}
