/*
 * Holds the two required navigation arguments for the sit-remind screen and rebuilds them from a
 * Bundle. fromBundle reads childId and then deviceId, and throws IllegalArgumentException when
 * either key is absent, since neither argument has a default.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class SitRemindFragmentArgs(
    val childId: Long,
    val deviceId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SitRemindFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = SitRemindFragmentArgs::class.java.classLoader
            val __childId : Long
            // The key check matters because getLong returns 0 for a missing key, which would look
            // like a real id of 0.
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __deviceId : Long
            // This check runs only after childId is found, so a bundle missing both keys reports
            // childId.
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return SitRemindFragmentArgs(__childId, __deviceId)
        }
    }
}
