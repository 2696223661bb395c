/*
 * Holds the two required Long navigation arguments for VoiceAssistantFragment and rebuilds them
 * from a Bundle.
 */
package com.syronix.iot.union.ui.voiceassistant

import android.os.Bundle
import androidx.navigation.NavArgs

data class VoiceAssistantFragmentArgs(
    val childId: Long,
    val deviceId: Long
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): VoiceAssistantFragmentArgs {
            // Sets the bundle's class loader to this class's own before any value is read.
            bundle.classLoader = VoiceAssistantFragmentArgs::class.java.classLoader
            // containsKey is checked first because getLong would silently return 0 for a missing
            // key; absence throws instead.
            val childId: Long = if (bundle.containsKey("childId")) {
                bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val deviceId: Long = if (bundle.containsKey("deviceId")) {
                bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            // Arguments are positional: childId first, then deviceId.
            return VoiceAssistantFragmentArgs(childId, deviceId)
        }
    }

}
