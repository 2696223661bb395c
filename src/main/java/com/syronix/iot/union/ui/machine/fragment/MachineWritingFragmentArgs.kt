/*
 * Rebuilds the arguments of a navigation destination from a Bundle, requiring a non-null Device
 * under "device" and a Long under "childId". A missing key or a null device throws rather than
 * falling back to a default.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

data class MachineWritingFragmentArgs(
    val device: Device,
    val childId: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MachineWritingFragmentArgs {
            // The loader is set before any read so that unparceling the stored Device uses the
            // loader that loaded this class.
            bundle.classLoader = MachineWritingFragmentArgs::class.java.classLoader
            val device: Device?
            if (bundle.containsKey("device")) {
                // This check runs only when the key exists, and it throws if Device is neither
                // Parcelable nor Serializable, since only such objects can be stored in a Bundle.
                if (!Parcelable::class.java.isAssignableFrom(Device::class.java) && !Serializable::class.java.isAssignableFrom(
                        Device::class.java
                    )
                ) {
                    throw UnsupportedOperationException(Device::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                device = bundle.get("device") as Device?
                if (device == null) {
                    throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
            }

            return if (bundle.containsKey("childId")) {
                // The containsKey guard is needed because getLong returns 0 for an absent key,
                // which could not be told apart from a real child id of 0.
                MachineWritingFragmentArgs(device, bundle.getLong("childId"))
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
