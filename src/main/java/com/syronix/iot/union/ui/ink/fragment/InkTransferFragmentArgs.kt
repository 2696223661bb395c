/*
 * Rebuilds the transfer screen's two navigation arguments from a Bundle, mapping "child_id" to
 * childId and "device_id" to deviceId. Both keys are required, child_id is checked first, and the
 * first absent key raises IllegalArgumentException.
 */
package com.syronix.iot.union.ui.ink.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class InkTransferFragmentArgs(
    val childId: Long,
    val deviceId: Long
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromBundle(bundle: Bundle): InkTransferFragmentArgs {
            bundle.classLoader = InkTransferFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("child_id")) {
                throw IllegalArgumentException("Required argument \"child_id\" is missing and does not have an android:defaultValue")
            }
            val childId: Long = bundle.getLong("child_id")
            if (!bundle.containsKey("device_id")) {
                throw IllegalArgumentException("Required argument \"device_id\" is missing and does not have an android:defaultValue")
            }
            val deviceId: Long = bundle.getLong("device_id")

            // Arguments are positional, childId then deviceId, matching the constructor. Because
            // both are Long, swapping them would compile and silently swap the two ids.
            return InkTransferFragmentArgs(childId, deviceId)
        }
    }
}
