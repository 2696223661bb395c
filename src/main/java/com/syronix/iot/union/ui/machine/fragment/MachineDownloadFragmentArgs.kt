/*
 * Carries the six navigation arguments for a download screen and rebuilds them from a Bundle
 * through fromBundle. fromBundle reads the keys in constructor order and throws
 * IllegalArgumentException at the first missing one. It also throws when childName or sn is
 * present but null, and no argument has a default. equals, hashCode and toString all cover the
 * same six values, so two instances built from bundles with equal contents compare equal and hash
 * alike.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class MachineDownloadFragmentArgs(
    val deviceId: Long,
    val childId: Long,
    val childName: String,
    val fromMsg: Int,
    val pid: Long,
    val sn: String
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MachineDownloadFragmentArgs) return false
        if (deviceId != other.deviceId) return false
        if (childId != other.childId) return false
        if (childName != other.childName) return false
        if (fromMsg != other.fromMsg) return false
        if (pid != other.pid) return false
        if (sn != other.sn) return false
        return true
    }

    /**
     * Folds the fields with multiplier 31 in constructor order, and fromMsg is added as is because
     * an Int is its own hash; for example, deviceId 1 and childId 2 give 1*31+2 = 33 before
     * childName is folded in.
     */
    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + childId.hashCode()
        result = 31 * result + childName.hashCode()
        result = 31 * result + fromMsg
        result = 31 * result + pid.hashCode()
        result = 31 * result + sn.hashCode()
        return result
    }

    override fun toString(): String {
        return "MachineDownloadFragmentArgs(deviceId=$deviceId, childId=$childId, childName=$childName, fromMsg=$fromMsg, pid=$pid, sn=$sn)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MachineDownloadFragmentArgs {
            // Sets this class's loader on the Bundle before any value is read from it.
            bundle.setClassLoader(MachineDownloadFragmentArgs::class.java.classLoader)
            val __deviceId : Long
            // containsKey is tested first because getLong returns 0 for an absent key, which would
            // let a missing argument pass silently as 0.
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
            if (bundle.containsKey("childName")) {
                // A key stored with a null String still counts as present, so the null is rejected
                // here with its own message.
                __childName = bundle.getString("childName")
                    ?: throw IllegalArgumentException("Argument \"childName\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"childName\" is missing and does not have an android:defaultValue")
            }
            val __fromMsg : Int
            if (bundle.containsKey("fromMsg")) {
                __fromMsg = bundle.getInt("fromMsg")
            } else {
                throw IllegalArgumentException("Required argument \"fromMsg\" is missing and does not have an android:defaultValue")
            }
            val __pid : Long
            if (bundle.containsKey("pid")) {
                __pid = bundle.getLong("pid")
            } else {
                throw IllegalArgumentException("Required argument \"pid\" is missing and does not have an android:defaultValue")
            }
            val __sn : String
            if (bundle.containsKey("sn")) {
                __sn = bundle.getString("sn")
                    ?: throw IllegalArgumentException("Argument \"sn\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"sn\" is missing and does not have an android:defaultValue")
            }
            // Reached only when all six keys were found and both strings were non-null.
            return MachineDownloadFragmentArgs(__deviceId, __childId, __childName, __fromMsg,
                    __pid, __sn)
        }
    }
}
