/*
 * Holds the history page's device and child ids, rebuilt from a Bundle by fromBundle. It throws
 * IllegalArgumentException if either key is absent, so there are no defaults.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class MachineNetHistoryFragmentArgs(
	val deviceId: Long,
	val childId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MachineNetHistoryFragmentArgs {
            bundle.setClassLoader(MachineNetHistoryFragmentArgs::class.java.classLoader)
            val __deviceId : Long
            // getLong alone would return 0 for a missing key, so the presence check stops an
            // absent id from becoming 0.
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

            // Both values are Long, so their order here must match the constructor.
            return MachineNetHistoryFragmentArgs(__deviceId, __childId
            )
        }
    }
}
