/*
 * Turns the location screen's navigation Bundle back into a typed value. fromBundle requires
 * childId, deviceId, photo and isOnline and throws IllegalArgumentException when any of them is
 * absent. supportOnline defaults to true, and isPenDevice and fromCompanionMachine default to
 * false.
 */
package com.syronix.iot.union.ui.location

import android.os.Bundle
import androidx.navigation.NavArgs

data class LocationFragmentArgs(
    val childId: Long,
    val deviceId: Long,
    val photo: String,
    val isOnline: Boolean,
    val supportOnline: Boolean,
    val isPenDevice: Boolean,
    val fromCompanionMachine: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocationFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.setClassLoader(LocationFragmentArgs::class.java.classLoader)
            val __childId : Long
            // containsKey is checked because getLong returns 0 for an absent key, and 0 could not
            // be told apart from a real id of 0.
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
            val __photo : String?
            if (bundle.containsKey("photo")) {
                __photo = bundle.getString("photo")
                // A key that is present but holds null is also rejected, since photo is a non-null
                // String.
                if (__photo == null) {
                    throw IllegalArgumentException("Argument \"photo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"photo\" is missing and does not have an android:defaultValue")
            }
            val __isOnline : Boolean
            if (bundle.containsKey("isOnline")) {
                __isOnline = bundle.getBoolean("isOnline")
            } else {
                throw IllegalArgumentException("Required argument \"isOnline\" is missing and does not have an android:defaultValue")
            }
            val __supportOnline : Boolean
            // Optional flags take their defaults when absent; a bundle with only the four required
            // keys gives supportOnline true, isPenDevice false and fromCompanionMachine false.
            __supportOnline = if (bundle.containsKey("supportOnline")) {
                bundle.getBoolean("supportOnline")
            } else {
                true
            }
            val __isPenDevice : Boolean
            __isPenDevice = if (bundle.containsKey("isPenDevice")) {
                bundle.getBoolean("isPenDevice")
            } else {
                false
            }
            val __fromCompanionMachine : Boolean
            __fromCompanionMachine = if (bundle.containsKey("fromCompanionMachine")) {
                bundle.getBoolean("fromCompanionMachine")
            } else {
                false
            }
            return LocationFragmentArgs(__childId, __deviceId, __photo, __isOnline,
                    __supportOnline, __isPenDevice,
                    __fromCompanionMachine)
        }
    }
}
