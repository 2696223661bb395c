/*
 * Carries one required navigation argument, a Device, and rebuilds it from a Bundle through
 * fromBundle. fromBundle sets the bundle's class loader, confirms the key exists and that Device
 * is Parcelable or Serializable, then reads it, throwing instead of returning args with a missing
 * or null device.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

data class WatchScanAnswerFragmentArgs(
    val device: Device
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WatchScanAnswerFragmentArgs {
            // Set before reading so that unparcelling the stored Device can resolve its class.
            bundle.classLoader = WatchScanAnswerFragmentArgs::class.java.classLoader
            val __device : Device?
            if (bundle.containsKey("device")) {
                if (Parcelable::class.java.isAssignableFrom(Device::class.java) ||
                    Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    __device = bundle.get("device") as Device?
                } else {
                    throw UnsupportedOperationException(Device::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null fails here, with a different message from a
                // missing key.
                if (__device == null) {
                    throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
            }
            return WatchScanAnswerFragmentArgs(__device)
        }
    }
}
