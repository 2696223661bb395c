/*
 * Turns the lamp settings screen's navigation Bundle into typed arguments. fromBundle requires a
 * non-null "device" entry and uses false when "autoOta" is absent.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp.lampsetting

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

data class LampSettingFragmentArgs(
    val device: Device,
    val autoOta: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LampSettingFragmentArgs {
            // The class loader is set before reading, so the Device entry can be unmarshalled with
            // this module's classes.
            bundle.setClassLoader(LampSettingFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("device")) {
                throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
            } else {
                val device: Device?
                if (!Parcelable::class.java.isAssignableFrom(Device::class.java) && !Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    // This check looks at the Device class itself, not at the bundle contents, so
                    // it has the same outcome on every call.
                    throw UnsupportedOperationException(Device::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // An entry that is present but holds null passes the containsKey test above
                    // and is rejected here instead.
                    device = bundle.get("device") as Device?
                    if (device == null) {
                        throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
                    } else {
                        val autoOta: Boolean
                        // A missing "autoOta" key gives false, so callers may leave it out; a
                        // present key is read with getBoolean.
                        autoOta = if (bundle.containsKey("autoOta")) {
                            bundle.getBoolean("autoOta")
                        } else {
                            false
                        }

                        return LampSettingFragmentArgs(device, autoOta)
                    }
                }
            }
        }
    }
}
