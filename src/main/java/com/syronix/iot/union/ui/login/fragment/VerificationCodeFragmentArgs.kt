/*
 * Carries the phone number passed to the verification code screen through navigation, rebuilding
 * it from a Bundle and failing when the phone value is absent or null.
 */
package com.syronix.iot.union.ui.login.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class VerificationCodeFragmentArgs(val phone: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerificationCodeFragmentArgs {
            bundle.setClassLoader(VerificationCodeFragmentArgs::class.java.classLoader)
            // A missing key and a key mapped to null throw with different messages.
            return if (!bundle.containsKey("phone")) {
                throw IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue")
            } else VerificationCodeFragmentArgs(bundle.getString("phone")
                ?: throw IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value."))
        }
    }
}
