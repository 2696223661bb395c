/*
 * Holds the fragment's single navigation argument, requestCode, and rebuilds it from a Bundle.
 */
package com.syronix.iot.union.ui.identitymode.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class IdentityModeFragmentArgs(val requestCode: Int = 0) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IdentityModeFragmentArgs {
            bundle.classLoader = IdentityModeFragmentArgs::class.java.classLoader
            val __requestCode: Int
            // If the key is absent, requestCode becomes 0, which matches the constructor default.
            if (bundle.containsKey("requestCode")) {
                __requestCode = bundle.getInt("requestCode")
            } else {
                __requestCode = 0
            }
            return IdentityModeFragmentArgs(__requestCode)
        }
    }
}
