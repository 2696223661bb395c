/*
 * Turns a Bundle into the three arguments deviceId, childId and childName, each of them required.
 * A missing key or a null childName throws IllegalArgumentException, so a returned instance has
 * all three set. The two long keys are checked with containsKey because getLong alone cannot tell
 * an absent key from a stored 0. Equality, hashing and toString cover all three fields.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class MachineSupervisedLearningControlFragmentArgs(
    val deviceId: Long,
    val childId: Long,
    val childName: String,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MachineSupervisedLearningControlFragmentArgs {
            // Set before any key is read, because the Bundle unparcels lazily and uses this loader
            // to resolve classes.
            bundle.classLoader = MachineSupervisedLearningControlFragmentArgs::class.java.classLoader
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an" +
                        " android:defaultValue")
            }
            val __childId : Long
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an" +
                        " android:defaultValue")
            }
            val __childName : String?
            if (bundle.containsKey("childName")) {
                __childName = bundle.getString("childName")
                // getString returns null both for a stored null and for a value of another type,
                // and either case is rejected here.
                if (__childName == null) {
                    throw IllegalArgumentException("Argument \"childName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"childName\" is missing and does not have an" +
                        " android:defaultValue")
            }
            return MachineSupervisedLearningControlFragmentArgs(__deviceId, __childId, __childName)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MachineSupervisedLearningControlFragmentArgs) return false
        if (deviceId != other.deviceId) return false
        if (childId != other.childId) return false
        if (childName != other.childName) return false
        return true
    }

    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + childId.hashCode()
        // The fields are folded with a multiplier of 31: with deviceId and childId hashes a and b,
        // the result is 31*(31*a + b) + childName.hashCode(), in Int arithmetic that may wrap.
        result = 31 * result + childName.hashCode()
        return result
    }

    override fun toString(): String {
        return "MachineSupervisedLearningControlFragmentArgs(deviceId=$deviceId, childId=$childId, childName=$childName)"
    }
}
