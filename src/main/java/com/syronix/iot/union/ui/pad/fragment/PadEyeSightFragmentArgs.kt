/*
 * Carries the required Long deviceId that PadEyeSightFragment reads through navArgs to build its
 * view model.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class PadEyeSightFragmentArgs(
    val deviceId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PadEyeSightFragmentArgs {
            // Sets the class loader before any read so the Bundle unparcels with this class's
            // loader.
            bundle.classLoader = PadEyeSightFragmentArgs::class.java.classLoader
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return PadEyeSightFragmentArgs(__deviceId)
        }
    }
}
