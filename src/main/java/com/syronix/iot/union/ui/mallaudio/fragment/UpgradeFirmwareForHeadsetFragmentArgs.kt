/*
 * Carries the navigation arguments for the upgrade screen: a device id and an optional version. It
 * provides value equality, hashing and text over both fields, plus a fromBundle factory that
 * rebuilds the arguments from a Bundle.
 */
package com.syronix.iot.union.ui.mallaudio.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class UpgradeFirmwareForHeadsetFragmentArgs(
    val deviceId: Long,
    val deviceVersion: String?
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Class equality, rather than an is-check, means only exact instances of this class can
        // compare equal.
        if (other == null || this::class != other::class) return false

        other as UpgradeFirmwareForHeadsetFragmentArgs

        if (deviceId != other.deviceId) return false
        if (deviceVersion != other.deviceVersion) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, deviceId 5 with a null version gives 31 * 5 + 0 = 155.
        var result = deviceId.hashCode()
        result = 31 * result + (deviceVersion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UpgradeFirmwareForHeadsetFragmentArgs(deviceId=$deviceId, deviceVersion=$deviceVersion)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UpgradeFirmwareForHeadsetFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = UpgradeFirmwareForHeadsetFragmentArgs::class.java.classLoader
            val __deviceId : Long
            // Both keys must be present, and a missing key throws IllegalArgumentException.
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val __deviceVersion : String?
            if (bundle.containsKey("deviceVersion")) {
                // A present key holding null gives a null deviceVersion, whereas an absent key
                // throws.
                __deviceVersion = bundle.getString("deviceVersion")
            } else {
                throw IllegalArgumentException("Required argument \"deviceVersion\" is missing and does not have an android:defaultValue")
            }
            return UpgradeFirmwareForHeadsetFragmentArgs(__deviceId, __deviceVersion)
        }
    }
}
