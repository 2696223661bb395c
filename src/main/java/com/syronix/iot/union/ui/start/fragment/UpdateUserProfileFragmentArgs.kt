/*
 * Rebuilds the navigation argument holder from a Bundle, which must hold a non-null string under
 * the "userType" key, and throws IllegalArgumentException otherwise.
 */
package com.syronix.iot.union.ui.start.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class UpdateUserProfileFragmentArgs(
    val userType: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UpdateUserProfileFragmentArgs {
            bundle.setClassLoader(UpdateUserProfileFragmentArgs::class.java.classLoader)
            val __userType : String?
            if (bundle.containsKey("userType")) {
                __userType = bundle.getString("userType")
                // A key that is present but mapped to null is rejected separately from a missing
                // key, so each case gets its own message.
                if (__userType == null) {
                    throw IllegalArgumentException("Argument \"userType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"userType\" is missing and does not have an android:defaultValue")
            }
            return UpdateUserProfileFragmentArgs(__userType)
        }
    }
}
