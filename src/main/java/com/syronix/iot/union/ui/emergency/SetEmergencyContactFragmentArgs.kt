/*
 * Carries the two required navigation arguments, childId and deviceId, for the emergency contact
 * screen and rebuilds them from a Bundle. fromBundle reads each key with getLong. If either key is
 * absent it throws IllegalArgumentException naming that key, so neither argument has a default.
 * childId is checked first.
 */
package com.syronix.iot.union.ui.emergency

import android.os.Bundle
import androidx.navigation.NavArgs

data class SetEmergencyContactFragmentArgs(
    val childId: Long,
    val deviceId: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetEmergencyContactFragmentArgs {
            // Sets the bundle's class loader before any value is read.
            bundle.classLoader = SetEmergencyContactFragmentArgs::class.java.classLoader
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
            return SetEmergencyContactFragmentArgs(__childId, __deviceId)
        }
    }
}
