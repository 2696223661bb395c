/*
 * Reads HeadsetManagerFragmentArgs from a navigation Bundle. A Device and a Long childId must both
 * be present. A missing key, a null device, or a Device type that is neither Parcelable nor
 * Serializable each stops the process with an exception instead of a default value.
 */
package com.syronix.iot.union.ui.device

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

data class HeadsetManagerFragmentArgs (val device:Device, val childId:Long):NavArgs{
    companion object ArgsFactory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HeadsetManagerFragmentArgs {
            // Without this, the Device value could be unparceled with a class loader that cannot
            // find the app's classes.
            bundle.classLoader = HeadsetManagerFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("device")) {
                throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Device::class.java) && !Serializable::class.java.isAssignableFrom(
                    Device::class.java
                )
            ) {
                throw UnsupportedOperationException(Device::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The nullable cast lets a stored null reach the explicit check below and not fail
            // here.
            val device = bundle.get("device") as Device?
            if (device == null) {
                throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
            }

            if (!bundle.containsKey("childId")) {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            // The key's presence was checked above. A value of the wrong type still comes back as
            // 0.
            val childId = bundle.getLong("childId")
            return HeadsetManagerFragmentArgs(device, childId)
        }
    }
}
