/*
 * Rebuilds a Device and a Long childId from a navigation Bundle, and throws
 * IllegalArgumentException when either key is missing.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

data class DeskDetailFragmentArgs(
    val device: Device,
    val childId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeskDetailFragmentArgs {
            // Set first so that a Parcelable Device is unpacked with this class's loader.
            bundle.classLoader = DeskDetailFragmentArgs::class.java.classLoader
            val __device : Device?
            if (bundle.containsKey("device")) {
                // Tests the declared Device type, so which branch runs depends on the class and
                // not on what the bundle holds.
                if (Parcelable::class.java.isAssignableFrom(Device::class.java) ||
                        Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    __device = bundle.get("device") as Device?
                } else {
                    throw UnsupportedOperationException(Device::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Unlike the nullable item in the time-segment arguments, device must not be null:
                // a key that is present but holds null still throws.
                if (__device == null) {
                    throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
            }
            val __childId : Long
            if (bundle.containsKey("childId")) {
                // getLong yields 0 if childId holds a value that is not a Long, since only the
                // key's presence is checked.
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            return DeskDetailFragmentArgs(__device, __childId)
        }
    }
}
