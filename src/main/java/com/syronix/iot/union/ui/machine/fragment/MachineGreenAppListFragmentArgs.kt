/*
 * Holds the navigation arguments deviceId, childId, sn and pid for the green app list page and
 * rebuilds them from a Bundle. The instance equality and hash use all four fields. fromBundle
 * reads each key only after containsKey confirms it is present. It throws IllegalArgumentException
 * for a missing key or for a null sn.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class MachineGreenAppListFragmentArgs(
    val deviceId: Long,
    val childId: Long,
    val sn: String,
    val pid: Long
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MachineGreenAppListFragmentArgs) return false

        if (deviceId != other.deviceId) return false
        if (childId != other.childId) return false
        if (sn != other.sn) return false
        if (pid != other.pid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + childId.hashCode()
        result = 31 * result + sn.hashCode()
        // pid is a Long, so it goes through hashCode like deviceId and childId, while sn uses the
        // String hash.
        result = 31 * result + pid.hashCode()
        return result
    }

    override fun toString(): String {
        return "MachineGreenAppListFragmentArgs(deviceId=$deviceId, childId=$childId, sn=$sn, pid=$pid)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MachineGreenAppListFragmentArgs {
            // The class loader is set first so that the reads below resolve classes through this
            // module's loader.
            bundle.classLoader = MachineGreenAppListFragmentArgs::class.java.classLoader
            val __deviceId : Long
            // Without this check getLong would return 0 for a missing deviceId, and the page would
            // load with a wrong id instead of failing.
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
            val __sn : String?
            if (bundle.containsKey("sn")) {
                // sn can be present but null; the check that follows rejects that because the sn
                // property is non-null.
                __sn = bundle.getString("sn")
                if (__sn == null) {
                    throw IllegalArgumentException("Argument \"sn\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sn\" is missing " +
                        "and does not have an android:defaultValue")
            }
            val __pid : Long
            if (bundle.containsKey("pid")) {
                // pid follows the same rule as the ids: an absent key throws and is never read as
                // 0.
                __pid = bundle.getLong("pid")
            } else {
                throw IllegalArgumentException("Required argument \"pid\" is missing " +
                        "and does not have an android:defaultValue")
            }
            return MachineGreenAppListFragmentArgs(
                deviceId = __deviceId,
                childId = __childId,
                sn = __sn,
                pid = __pid
            )
        }
    }
}
