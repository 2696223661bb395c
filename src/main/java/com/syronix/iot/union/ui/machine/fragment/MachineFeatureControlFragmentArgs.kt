/*
 * Holds the four navigation arguments of the feature-control page and rebuilds them from a Bundle.
 * equals and hashCode compare all four fields, so two instances with the same values count as
 * equal. fromBundle needs every key to be present. It throws IllegalArgumentException when a key
 * is missing or when childName is stored as null.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class MachineFeatureControlFragmentArgs(
    val deviceId: Long,
    val childId: Long,
    val childName: String,
    val fromMsg: Int
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MachineFeatureControlFragmentArgs) return false

        if (deviceId != other.deviceId) return false
        if (childId != other.childId) return false
        if (childName != other.childName) return false
        if (fromMsg != other.fromMsg) return false

        return true
    }

    override fun hashCode(): Int {
        // A 31-multiplier hash over the fields, taken in the same order that equals compares them.
        var result = deviceId.hashCode()
        result = 31 * result + childId.hashCode()
        result = 31 * result + childName.hashCode()
        // fromMsg is already an Int, so it is added as it is, without a hashCode call.
        result = 31 * result + fromMsg
        return result
    }

    override fun toString(): String {
        return "MachineFeatureControlFragmentArgs(deviceId=$deviceId, childId=$childId, childName=$childName, fromMsg=$fromMsg)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MachineFeatureControlFragmentArgs {
            // The class loader is set before any value is read so that Bundle contents can be
            // unparcelled with this module's classes.
            bundle.classLoader = MachineFeatureControlFragmentArgs::class.java.classLoader
            val __deviceId : Long
            // The containsKey check is needed because getLong returns 0 for an absent key, which
            // could not be told apart from a real id of 0.
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is " +
                        "missing and does not have an android:defaultValue")
            }
            val __childId : Long
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is " +
                        "missing and does not have an android:defaultValue")
            }
            // This is declared nullable because getString can return null even when the key
            // exists; the check below turns that case into an exception.
            val __childName : String?
            if (bundle.containsKey("childName")) {
                __childName = bundle.getString("childName")
                if (__childName == null) {
                    throw IllegalArgumentException("Argument \"childName\" is marked as " +
                            "non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"childName\" is " +
                        "missing and does not have an android:defaultValue")
            }
            val __fromMsg : Int
            if (bundle.containsKey("fromMsg")) {
                // getInt is only reached after containsKey, so a missing fromMsg fails instead of
                // silently becoming 0.
                __fromMsg = bundle.getInt("fromMsg")
            } else {
                throw IllegalArgumentException("Required argument \"fromMsg\" is " +
                        "missing and does not have an android:defaultValue")
            }
            return MachineFeatureControlFragmentArgs(
                deviceId = __deviceId,
                childId = __childId,
                childName = __childName,
                fromMsg = __fromMsg
            )
        }
    }
}
