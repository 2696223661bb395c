/*
 * Holds the four required navigation arguments for the app center screen and rebuilds them from a
 * Bundle. fromBundle reads each key in turn and throws IllegalArgumentException at the first one
 * that is absent.
 */
package com.syronix.iot.union.ui.watchmanager.appcenter

import android.os.Bundle
import androidx.navigation.NavArgs

data class AppCenterFragmentArgs(
        val childId: Long,
        val deviceId: Long,
        val sn: String,
        val isOnline: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppCenterFragmentArgs {
            // Set before any read so stored values are loaded with this app's classes.
            bundle.classLoader = AppCenterFragmentArgs::class.java.classLoader
            val __childId: Long
            // The presence check is needed because getLong returns 0 for a missing key, which
            // could not be told apart from a real 0.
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
            val __sn: String?
            if (bundle.containsKey("sn")) {
                __sn = bundle.getString("sn")
                // A key that is present but holds null is also rejected, because sn is non-null in
                // this class.
                if (__sn == null) {
                    throw IllegalArgumentException("Argument \"sn\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sn\" is missing and does not have an android:defaultValue")
            }
            val __isOnline: Boolean
            if (bundle.containsKey("isOnline")) {
                // getBoolean would return false for a missing key, so presence is checked here
                // too.
                __isOnline = bundle.getBoolean("isOnline")
            } else {
                throw IllegalArgumentException("Required argument \"isOnline\" is missing and does not have an android:defaultValue")
            }
            // __sn is smart-cast to String here because every null path threw above.
            return AppCenterFragmentArgs(__childId,  __deviceId, __sn, __isOnline)
        }
    }
}
