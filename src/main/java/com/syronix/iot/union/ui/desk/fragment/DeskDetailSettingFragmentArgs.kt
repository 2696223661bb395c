/*
 * Holds the navigation arguments for a desk detail settings screen, a required Device and a child
 * id, and rebuilds them from a Bundle through fromBundle. Equality, hashing and toString use only
 * these two values, so two instances read from the same bundle compare equal.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

class DeskDetailSettingFragmentArgs(
        val device: Device,
        val childId: Long
) : NavArgs {
    /**
     * An instance is equal only to another instance of this class with an equal device and the
     * same childId.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is DeskDetailSettingFragmentArgs) return false
        if (this.device != other.device) return false
        if (this.childId != other.childId) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the standard 31-multiplier combination, so instances that are equal under equals
        // also give equal hashes.
        var result = device.hashCode()
        result = 31 * result + childId.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeskDetailSettingFragmentArgs(device=$device, childId=$childId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeskDetailSettingFragmentArgs {
            // The class loader is set first so the Device object can be unmarshalled from the
            // bundle.
            bundle.setClassLoader(DeskDetailSettingFragmentArgs::class.java.classLoader)
            val __device : Device?
            if (bundle.containsKey("device")) {
                // Device must be Parcelable or Serializable for bundle.get to return it; otherwise
                // the read is refused with an exception.
                if (Parcelable::class.java.isAssignableFrom(Device::class.java) ||
                    Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    __device = bundle.get("device") as Device?
                } else {
                    throw UnsupportedOperationException(Device::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, just like a missing key.
                if (__device == null) {
                    throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
            }
            val __childId : Long
            if (bundle.containsKey("childId")) {
                // getLong is reached only after containsKey, so a stored 0 is kept and not
                // mistaken for a missing value.
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            return DeskDetailSettingFragmentArgs(__device, __childId)
        }
    }
}
