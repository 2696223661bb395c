/*
 * Holds the pen detail screen's navigation arguments, a Device and a child id, and rebuilds them
 * from a Bundle. fromBundle checks the keys in a fixed order and throws on the first missing or
 * null value, so callers must put both "device" and "childId" in the bundle. Equality and hashing
 * cover both fields.
 */
package com.syronix.iot.union.ui.devicecontrol.pen

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.syronix.iot.union.mid.app_api.bean.Device

import java.io.Serializable

class PenDetailFragmentArgs(
        val device: Device,
        val childId: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): com.syronix.iot.union.ui.devicecontrol.pen.PenDetailFragmentArgs {
            // The class loader is set before reading so that a Device stored as a Parcelable can
            // be unmarshalled.
            bundle.setClassLoader(com.syronix.iot.union.ui.devicecontrol.pen.PenDetailFragmentArgs::class.java.getClassLoader())
            if (bundle.containsKey("device")) {
                // When Device is neither Parcelable nor Serializable, this fails with
                // UnsupportedOperationException, since such a value could not be kept in a Bundle.
                if (Parcelable::class.java.isAssignableFrom(Device::class.java) || Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    val device = bundle.get("device") as Device?
                    if (device == null) {
                        throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
                    }
                    if (bundle.containsKey("childId")) {
                        // getLong returns 0 when the stored value is not a Long, so only the
                        // containsKey check above confirms the key is present.
                        val childId: Long = bundle.getLong("childId")
                        return PenDetailFragmentArgs(device, childId)
                    }
                    throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
                }
                throw UnsupportedOperationException(Device::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is com.syronix.iot.union.ui.devicecontrol.pen.PenDetailFragmentArgs) return false

        if (device != other.device) return false
        if (childId != other.childId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = device.hashCode()
        result = 31 * result + childId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PenDetailFragmentArgs(device=$device, childId=$childId)"
    }


}
