/*
 * Holds the four arguments of the app detail screen (app id, device id, online flag and display
 * name) and rebuilds them from a Bundle, throwing IllegalArgumentException for any key that is
 * absent.
 */
package com.syronix.iot.union.ui.watchmanager.appcenter

import android.os.Bundle
import androidx.navigation.NavArgs

data class AppDetailFragmentArgs(
    val appId: Long,
    val deviceId: Long,
    val isOnline: Boolean,
    val name: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppDetailFragmentArgs {
            bundle.setClassLoader(AppDetailFragmentArgs::class.java.classLoader)
            val __appId : Long
            // Each key is checked with containsKey because getLong and getBoolean return 0 or
            // false for a missing key, which would pass silently.
            if (bundle.containsKey("appId")) {
                __appId = bundle.getLong("appId")
            } else {
                throw IllegalArgumentException("Required argument \"appId\" is missing and does not have an android:defaultValue")
            }
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val __isOnline : Boolean
            if (bundle.containsKey("isOnline")) {
                __isOnline = bundle.getBoolean("isOnline")
            } else {
                throw IllegalArgumentException("Required argument \"isOnline\" is missing and does not have an android:defaultValue")
            }
            val __name : String?
            if (bundle.containsKey("name")) {
                __name = bundle.getString("name")
                // name is a non-null String, so a key that is present but holds null is rejected
                // too; a Bundle with "name" mapped to null fails here.
                if (__name == null) {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            // Past the checks __name is smart-cast to String, which satisfies the constructor.
            return AppDetailFragmentArgs(__appId, __deviceId, __isOnline, __name)
        }
    }
}
