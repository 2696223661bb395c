/*
 * Reads the time manager screen's single argument, deviceId, from a Bundle. Without that key,
 * fromBundle throws IllegalArgumentException, and there is no default.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class PadTimeManagerFragmentArgs(
    val deviceId: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PadTimeManagerFragmentArgs {
            bundle.classLoader = PadTimeManagerFragmentArgs::class.java.classLoader
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                // getLong is only reached once the key is known to exist, so a missing id never
                // silently becomes 0.
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return PadTimeManagerFragmentArgs(__deviceId)
        }
    }
}
