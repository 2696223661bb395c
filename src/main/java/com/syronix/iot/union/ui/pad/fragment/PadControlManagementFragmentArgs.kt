/*
 * Carries the required Long deviceId for the pad control management screen, rebuilt from a
 * navigation Bundle.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class PadControlManagementFragmentArgs(
    val deviceId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PadControlManagementFragmentArgs {
            bundle.classLoader = PadControlManagementFragmentArgs::class.java.classLoader
            val __deviceId : Long
            // Checks the key first because getLong yields 0 for an absent key, which would be
            // indistinguishable from a real id; absence throws instead.
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return PadControlManagementFragmentArgs(__deviceId)
        }
    }
}
