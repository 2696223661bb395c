/*
 * Turns the navigation Bundle for the phone login screen into typed arguments. showBack is
 * optional and is false when the key is absent, which matches the constructor default.
 */
package com.syronix.iot.union.ui.login.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class PhoneLogInFragmentArgs(
    val showBack: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhoneLogInFragmentArgs {
            bundle.classLoader = PhoneLogInFragmentArgs::class.java.classLoader
            val __showBack : Boolean
            if (bundle.containsKey("showBack")) {
                // Bundle.getBoolean also returns false when the stored value is not a Boolean.
                __showBack = bundle.getBoolean("showBack")
            } else {
              __showBack = false
            }
            return PhoneLogInFragmentArgs(__showBack)
        }
    }
}
