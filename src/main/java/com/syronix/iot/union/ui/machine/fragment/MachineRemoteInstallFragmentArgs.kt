/*
 * Holds a child id and an sn string, rebuilt from a Bundle. Both keys are required, and a present
 * but null sn is rejected, so every instance has a non-null sn.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class MachineRemoteInstallFragmentArgs(
	val childId: Long,
	val sn: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MachineRemoteInstallFragmentArgs {
            bundle.setClassLoader(MachineRemoteInstallFragmentArgs::class.java.classLoader)
            val __childId : Long
            // The presence check keeps an absent childId from being read as 0.
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __sn : String?
            if (bundle.containsKey("sn")) {
                __sn = bundle.getString("sn")
                // Only null is rejected; an empty sn string passes through unchanged.
                if (__sn == null) {
                    throw IllegalArgumentException("Argument \"sn\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sn\" is missing and does not have an android:defaultValue")
            }

            return MachineRemoteInstallFragmentArgs(__childId, __sn
            )
        }
    }
}
