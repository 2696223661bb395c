/*
 * Holds the Device navigation argument for the lamp detail screen and rebuilds it from a Bundle.
 * fromBundle accepts only a non-null value stored under the key "device" and throws otherwise.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

data class LampDetailFragmentArgs(
    val device: Device
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LampDetailFragmentArgs {
            // Sets the class loader first so the Device stored in the bundle can be unparcelled
            // with this app's classes.
            bundle.classLoader = LampDetailFragmentArgs::class.java.classLoader
            val __device : Device?
            if (bundle.containsKey("device")) {
                // This checks the Device class itself, not the stored value, and fails with
                // UnsupportedOperationException if Device is neither Parcelable nor Serializable.
                if (Parcelable::class.java.isAssignableFrom(Device::class.java) ||
                        Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    __device = bundle.get("device") as Device?
                    if (__device == null) {
                        throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Device::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
            }
            return LampDetailFragmentArgs(__device)
        }
    }
}
