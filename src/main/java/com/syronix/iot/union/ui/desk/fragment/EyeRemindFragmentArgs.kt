/*
 * Holds the two required Long navigation arguments and rebuilds them from a Bundle. A missing key
 * fails immediately instead of yielding a default.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class EyeRemindFragmentArgs(
    val childId: Long,
    val deviceId: Long,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EyeRemindFragmentArgs {
            // Sets the bundle's class loader to this class's before any value is read.
            bundle.setClassLoader(EyeRemindFragmentArgs::class.java.classLoader)
            val __childId : Long
            // Bundle.getLong returns 0 for an absent key, so the explicit check is what makes the
            // argument required.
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
            // Argument order follows the constructor, with childId first and deviceId second.
            return EyeRemindFragmentArgs(__childId, __deviceId)
        }
    }
}
