/*
 * Carries the single Device argument a navigation destination needs and rebuilds it from a Bundle.
 * Equality, hash and text all depend on that device alone. fromBundle throws unless the key
 * exists, Device is Parcelable or Serializable, and the value is non-null.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp.lampauhorization

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

class LampAuthorizationFragmentArgs(
    val device: Device
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LampAuthorizationFragmentArgs) return false

        if (device != other.device) return false

        return true
    }

    override fun hashCode(): Int {
        return device.hashCode()
    }

    override fun toString(): String {
        return "LampAuthorizationFragmentArgs(device=$device)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LampAuthorizationFragmentArgs {
            // Points the bundle at this class's loader so the stored Device can be read back with
            // the app's classes.
            bundle.setClassLoader(LampAuthorizationFragmentArgs::class.java.classLoader)
            val __device : Device?
            if (bundle.containsKey("device")) {
                // Checks the Device class itself, not the value, so the same branch is taken on
                // every call.
                if (Parcelable::class.java.isAssignableFrom(Device::class.java) ||
                        Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    __device = bundle.get("device") as Device?
                } else {
                    throw UnsupportedOperationException(Device::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected because device is non-null.
                if (__device == null) {
                    throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
                }
            } else {
              // With no default value, a missing key cannot be filled in.
              throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
            }
            return LampAuthorizationFragmentArgs(__device)
        }
    }
}
