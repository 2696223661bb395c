/*
 * Holds the watch manager screen's navigation argument and rebuilds it from a Bundle, which must
 * contain a deviceId entry.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import androidx.navigation.NavArgs

data class WatchManagerFragmentArgs(val deviceId: Long) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WatchManagerFragmentArgs {
            // The class loader is set before any read so the bundle unparcels with this app's
            // classes.
            bundle.classLoader = WatchManagerFragmentArgs::class.java.classLoader
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                // A missing key throws here rather than falling back to the 0L that Bundle.getLong
                // would return.
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return WatchManagerFragmentArgs(__deviceId)
        }
    }
}
