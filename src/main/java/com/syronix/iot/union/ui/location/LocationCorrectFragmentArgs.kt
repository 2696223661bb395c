/*
 * Reads the childId and photo navigation arguments from a Bundle and fails fast when either is
 * absent or photo is null.
 */
package com.syronix.iot.union.ui.location

import android.os.Bundle
import androidx.navigation.NavArgs

data class LocationCorrectFragmentArgs(
    val childId: Long,
    val photo: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocationCorrectFragmentArgs {
            // Setting the class loader lets the bundle unparcel its values with this class's
            // loader.
            bundle.classLoader = LocationCorrectFragmentArgs::class.java.classLoader
            val __childId : Long
            // Only childId and photo are read; other keys such as deviceId or geo_json are
            // ignored. A missing or null required value throws IllegalArgumentException.
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __photo : String?
            if (bundle.containsKey("photo")) {
                __photo = bundle.getString("photo")
                if (__photo == null) {
                    throw IllegalArgumentException("Argument \"photo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"photo\" is missing and does not have an android:defaultValue")
            }
            return LocationCorrectFragmentArgs(__childId, __photo)
        }
    }
}
