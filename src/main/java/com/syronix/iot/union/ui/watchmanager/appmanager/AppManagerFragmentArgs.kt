/*
 * Holds the required deviceId navigation argument and rebuilds it from a Bundle. It throws
 * IllegalArgumentException when the key is absent.
 */
package com.syronix.iot.union.ui.watchmanager.appmanager

import android.os.Bundle
import androidx.navigation.NavArgs

data class AppManagerFragmentArgs(
    val deviceId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppManagerFragmentArgs {
            bundle.classLoader = AppManagerFragmentArgs::class.java.classLoader
            val __deviceId : Long
            // The key check is needed because getLong returns 0 for a missing key, which could not
            // be told apart from a real id of 0.
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return AppManagerFragmentArgs(__deviceId)
        }
    }
}
