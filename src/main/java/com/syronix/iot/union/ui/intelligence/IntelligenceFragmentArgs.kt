/*
 * Reads the two required Long navigation arguments from a Bundle and holds them as an immutable
 * value, throwing IllegalArgumentException as soon as either key is absent.
 */
package com.syronix.iot.union.ui.intelligence

import android.os.Bundle
import androidx.navigation.NavArgs

data class IntelligenceFragmentArgs(
    val childId: Long,
    val deviceId: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IntelligenceFragmentArgs {
            bundle.classLoader = IntelligenceFragmentArgs::class.java.classLoader
            val __childId : Long
            // containsKey is checked first because getLong returns 0 for a missing key, so 0 could
            // not be told apart from an absent argument.
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return IntelligenceFragmentArgs(__childId, __deviceId)
        }
    }
}
