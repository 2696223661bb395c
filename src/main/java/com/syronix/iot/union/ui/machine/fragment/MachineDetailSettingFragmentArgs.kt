/*
 * Rebuilds a MachineDetailSettingFragmentArgs from a Bundle that must hold a non-null "device" and
 * a "childId" long. It throws IllegalArgumentException when either key is absent or the device is
 * null. fromBundle is the only path from a Bundle to an instance. equals, hashCode and toString
 * all work over both fields, so two instances read from equal bundles compare equal.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

class MachineDetailSettingFragmentArgs(
    val device: Device,
    val childId: Long,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MachineDetailSettingFragmentArgs {
            // Set before the first read, because the Bundle unparcels its contents lazily and
            // needs a loader that can find the Device class.
            bundle.classLoader = MachineDetailSettingFragmentArgs::class.java.classLoader
            val __device : Device?
            if (bundle.containsKey("device")) {
                // This checks the Device type itself at runtime. If it is neither Parcelable nor
                // Serializable, the read is refused with UnsupportedOperationException before the
                // value is touched.
                if (Parcelable::class.java.isAssignableFrom(Device::class.java) ||
                        Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    __device = bundle.get("device") as Device?
                } else {
                    throw UnsupportedOperationException(Device::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__device == null) {
                    throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
            }
            val __childId : Long
            if (bundle.containsKey("childId")) {
                // getLong would return 0 for a missing key, which is why presence is checked first
                // instead of relying on that default.
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an" +
                        " android:defaultValue")
            }
            return MachineDetailSettingFragmentArgs(__device, __childId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MachineDetailSettingFragmentArgs) return false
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
        return "MachineDetailSettingFragmentArgs(device=$device, childId=$childId)"
    }
}
