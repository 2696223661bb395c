/*
 * Turns a navigation Bundle into DeviceManagerFragmentArgs. The checks run in a fixed order and
 * the first one that fails throws: the "device" key must be present, Device must be Parcelable or
 * Serializable, the device value must not be null, and the "childId" key must be present.
 */
package com.syronix.iot.union.ui.device

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

data class DeviceManagerFragmentArgs(val device:Device, val childId:Long):NavArgs {
    companion object ArgsFactory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceManagerFragmentArgs {
            // This must come before bundle.get, because reading the value unparcels it with
            // whatever class loader the bundle holds.
            bundle.classLoader = DeviceManagerFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("device")) {
                throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
            }
            // The check depends only on the Device class and not on the bundle's contents, so it
            // passes or fails the same way on every call.
            if (!Parcelable::class.java.isAssignableFrom(Device::class.java) && !Serializable::class.java.isAssignableFrom(
                    Device::class.java
                )
            ) {
                throw UnsupportedOperationException(Device::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val device = bundle.get("device") as Device?
            if (device == null) {
                throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
            }

            if (!bundle.containsKey("childId")) {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but not a Long gives 0 here, not an exception.
            val childId = bundle.getLong("childId")
            return DeviceManagerFragmentArgs(device, childId)
        }
    }
}
