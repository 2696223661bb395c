/*
 * Holds the four navigation arguments of an eyes screen and rebuilds them from a Bundle through
 * fromBundle. deviceId, childId and childName are required, and fromBundle throws
 * IllegalArgumentException when one is absent or childName is null. showSitPostureAlert is
 * optional and falls back to false. equals, hashCode and toString each use all four values.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class MachineEyesFragmentArgs(
    val deviceId: Long,
    val childId: Long,
    val childName: String,
    val showSitPostureAlert: Boolean
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MachineEyesFragmentArgs) return false
        if (deviceId != other.deviceId) return false
        if (childId != other.childId) return false
        if (childName != other.childName) return false
        if (showSitPostureAlert != other.showSitPostureAlert) return false
        return true
    }

    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + childId.hashCode()
        result = 31 * result + childName.hashCode()
        // The flag adds 1 for true and 0 for false, so two instances that differ only in the alert
        // flag have hashes one apart.
        result = 31 * result + (if (showSitPostureAlert) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "MachineEyesFragmentArgs(deviceId=$deviceId, childId=$childId, childName=$childName, showSitPostureAlert=$showSitPostureAlert)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MachineEyesFragmentArgs {
            bundle.setClassLoader(MachineEyesFragmentArgs::class.java.classLoader)
            // Presence is checked first because getLong would return 0 for a missing key instead
            // of failing.
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val __childId : Long
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __childName : String
            // A key stored with a null String still counts as present, so the null is rejected
            // separately.
            if (bundle.containsKey("childName")) {
                __childName = bundle.getString("childName")
                    ?: throw IllegalArgumentException("Argument \"childName\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"childName\" is missing and does not have an android:defaultValue")
            }
            val __showSitPostureAlert : Boolean
            if (bundle.containsKey("showSitPostureAlert")) {
                __showSitPostureAlert = bundle.getBoolean("showSitPostureAlert")
            } else {
                // An absent showSitPostureAlert key yields false rather than an error, unlike the
                // other three arguments.
                __showSitPostureAlert = false
            }
            return MachineEyesFragmentArgs(__deviceId, __childId, __childName,
                    __showSitPostureAlert)
        }
    }
}
