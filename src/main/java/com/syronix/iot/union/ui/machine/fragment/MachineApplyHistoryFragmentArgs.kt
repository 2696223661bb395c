/*
 * Holds the three required navigation arguments of the install-record page and rebuilds them from
 * a Bundle. Each key must be present, and a null sn is rejected. Any failure throws
 * IllegalArgumentException instead of returning partly filled arguments.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class MachineApplyHistoryFragmentArgs(
    val deviceId: Long,
    val childId: Long,
    val sn: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MachineApplyHistoryFragmentArgs {
            // Sets the class loader on the bundle before any value is read from it.
            bundle.setClassLoader(MachineApplyHistoryFragmentArgs::class.java.classLoader)
            val __deviceId : Long
            // getLong returns 0 for a missing key, so the key is checked first to tell a missing
            // value from a real 0.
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
            val __sn : String?
            if (bundle.containsKey("sn")) {
                __sn = bundle.getString("sn")
                // The key can be present with a null value, and sn is non-null, so this case fails
                // too.
                if (__sn == null) {
                    throw IllegalArgumentException("Argument \"sn\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sn\" is missing and does not have an android:defaultValue")
            }
            return MachineApplyHistoryFragmentArgs(__deviceId, __childId,
                    __sn)
        }
    }
}
