/*
 * Rebuilds the navigation arguments for the watch detail settings screen from a Bundle, requiring
 * both a device and a child id and throwing when either is missing.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class WatchDetailSettingFragmentArgs(
    val device: Device,
    val childId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WatchDetailSettingFragmentArgs {
            // Gives the bundle this class's loader so the stored Device can be unmarshalled.
            bundle.classLoader = WatchDetailSettingFragmentArgs::class.java.classLoader
            val __device: Device?
            if (bundle.containsKey("device")) {
                // Device must be Parcelable or Serializable for the cast below; otherwise
                // UnsupportedOperationException is thrown.
                if (Parcelable::class.java.isAssignableFrom(Device::class.java) || Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    __device = bundle.get("device") as Device?
                    if (__device == null) {
                        // A present key holding null is rejected, just like a missing one.
                        throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Device::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            else {
                throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
            }
            var __childId : Long
            // Without this check, getLong would return 0 for an absent key instead of failing.
            if (bundle.containsKey("childId")) {
                __childId  = bundle.getLong("childId")

            }
            else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            return WatchDetailSettingFragmentArgs(__device, __childId)
        }
    }
}
