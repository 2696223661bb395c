/*
 * Rebuilds the single required Device navigation argument for a lamp settings screen from a
 * Bundle, throwing when the entry is missing, null or of an unsupported type.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp.lampsetting

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

data class LampSetting4Z021FragmentArgs(
    val device: Device
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LampSetting4Z021FragmentArgs {
            // Sets the class loader first so the stored Device can be unmarshalled.
            bundle.classLoader = LampSetting4Z021FragmentArgs::class.java.classLoader
            val __device : Device?
            if (bundle.containsKey("device")) {
                // The check is on the Device class itself, not the stored value, so it gives the
                // same result for every bundle.
                if (Parcelable::class.java.isAssignableFrom(Device::class.java) ||
                        Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    __device = bundle.get("device") as Device?
                } else {
                    throw UnsupportedOperationException(Device::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present "device" key holding null is rejected.
                if (__device == null) {
                    throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
            }
            return LampSetting4Z021FragmentArgs(__device)
        }
    }
}
