/*
 * Holds the four navigation arguments of the find-watch screen and rebuilds them from a Bundle.
 * Every key must be present, or fromBundle throws IllegalArgumentException before any object is
 * built.
 */
package com.syronix.iot.union.ui.watchmanager.find

import android.os.Bundle
import androidx.navigation.NavArgs

data class FindWatchFragmentArgs(
        val childId: Long,
        val deviceId: Long,
        val photo: String,
        val isOnline: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromBundle(bundle: Bundle): FindWatchFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read, so
            // parcelled contents are unparcelled with the app's loader.
            bundle.classLoader = FindWatchFragmentArgs::class.java.classLoader
            val __childId : Long
            // containsKey is checked first because getLong returns 0 for an absent key, so a
            // missing id throws instead of silently becoming 0.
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
            val __photo : String
            if (bundle.containsKey("photo")) {
                // A key that is present but holds null still fails, because photo is non-null; a
                // missing key and a null value get different messages.
                __photo = bundle.getString("photo")
                        ?: throw IllegalArgumentException("Argument \"photo\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"photo\" is missing and does not have an android:defaultValue")
            }
            val __isOnline : Boolean
            if (bundle.containsKey("isOnline")) {
                // As with the ids, an absent flag throws rather than defaulting to false.
                __isOnline = bundle.getBoolean("isOnline")
            } else {
                throw IllegalArgumentException("Required argument \"isOnline\" is missing and does not have an android:defaultValue")
            }
            return FindWatchFragmentArgs(__childId, __deviceId,
                    __photo, __isOnline)
        }
    }
}
