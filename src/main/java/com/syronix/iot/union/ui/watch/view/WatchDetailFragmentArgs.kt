package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

/**
 * Navigation arguments for the watch detail screen. The device's own equals and hashCode decide
 * equality of this class.
 */
public class WatchDetailFragmentArgs constructor(
    public val device: Device,
    public val childId: Long
) : NavArgs {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as WatchDetailFragmentArgs

        if (device != other.device) return false
        if (childId != other.childId) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = device.hashCode()
        result = 31 * result + childId.hashCode()
        return result
    }

    public override fun toString(): String =
            "WatchDetailFragmentArgs(device=$device, childId=$childId)"

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): WatchDetailFragmentArgs {
            bundle.setClassLoader(WatchDetailFragmentArgs::class.java.classLoader)
            val __device : Device?
            if (bundle.containsKey("device")) {
                // Device must be Parcelable or Serializable to be read from the bundle; otherwise
                // reading fails with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(Device::class.java) ||
                        Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    // Cast to nullable so a key stored with a null value reaches the check below
                    // instead of failing in the cast.
                    __device = bundle.get("device") as Device?
                } else {
                    throw UnsupportedOperationException(Device::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key being present is not enough; a null device is rejected.
                if (__device == null) {
                    throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
            }
            val __childId : Long
            // This key is camel case, "childId", unlike the "child_id" used by the other argument
            // classes.
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            return WatchDetailFragmentArgs(__device, __childId)
        }
    }
}
