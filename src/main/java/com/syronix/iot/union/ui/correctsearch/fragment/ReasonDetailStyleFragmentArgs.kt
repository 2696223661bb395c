/*
 * Holds the fragment's two navigation arguments, built from a Bundle. fromBundle delegates to
 * parseBundle, which reads each key in turn. A missing key throws IllegalArgumentException, but a
 * key that is present with a null string value is accepted as null.
 */
package com.syronix.iot.union.ui.correctsearch.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class ReasonDetailStyleFragmentArgs (val correctionStr: String?, val deviceId: Long) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ReasonDetailStyleFragmentArgs {
            return ReasonDetailStyleFragmentArgs.parseBundle(bundle)
        }

        private fun parseBundle(bundle: Bundle): ReasonDetailStyleFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(ReasonDetailStyleFragmentArgs::class.java.classLoader)
            val _correctionStr : String?
            if (bundle.containsKey("correctionStr")) {
                _correctionStr = bundle.getString("correctionStr")
            } else {
                throw IllegalArgumentException("Required argument \"correctionStr\" is missing and does not have an android:defaultValue")
            }
            val _deviceId : Long
            // The presence check is needed because getLong returns 0 for an absent key, which
            // would hide a missing argument.
            if (bundle.containsKey("deviceId")) {
                _deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return ReasonDetailStyleFragmentArgs(_correctionStr, _deviceId)
        }
    }
}
