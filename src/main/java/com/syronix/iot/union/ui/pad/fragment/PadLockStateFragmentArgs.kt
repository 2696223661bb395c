/*
 * Carries the required Long deviceId for the pad lock state screen and rebuilds it from a
 * navigation Bundle.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class PadLockStateFragmentArgs(
    val deviceId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PadLockStateFragmentArgs {
            bundle.classLoader = PadLockStateFragmentArgs::class.java.classLoader
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                // With no deviceId key this throws IllegalArgumentException rather than returning
                // an args object with a default id.
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return PadLockStateFragmentArgs(__deviceId)
        }
    }
}
