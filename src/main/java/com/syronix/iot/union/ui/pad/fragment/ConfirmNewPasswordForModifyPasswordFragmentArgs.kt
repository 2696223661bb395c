/*
 * Carries a device id and a password as navigation arguments, rebuilt from a Bundle by fromBundle,
 * which requires both keys and a non-null password before constructing. Equality and hashing use
 * both values.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class ConfirmNewPasswordForModifyPasswordFragmentArgs(val deviceId: Long, val password: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmNewPasswordForModifyPasswordFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.classLoader = ConfirmNewPasswordForModifyPasswordFragmentArgs::class.java.classLoader
            // A missing key throws, because getLong would otherwise quietly return 0.
            if (!bundle.containsKey("deviceId")) {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val deviceId = bundle.getLong("deviceId")
            if (!bundle.containsKey("password")) {
                throw IllegalArgumentException("Required argument \"password\" is missing and does not have an android:defaultValue")
            }
            val password = bundle.getString("password")
            // A key that is present but holds null still fails, since password is non-null.
            if (password == null) {
                throw IllegalArgumentException("Argument \"password\" is marked as non-null but was passed a null value.")
            }
            return ConfirmNewPasswordForModifyPasswordFragmentArgs(deviceId, password)
        }
    }

    override fun toString(): String {
        return "ConfirmNewPasswordForModifyPasswordFragmentArgs(deviceId=$deviceId, password=$password)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfirmNewPasswordForModifyPasswordFragmentArgs) return false

        if (deviceId != other.deviceId) return false
        if (password != other.password) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        // Combines both fields with the 31 multiplier, matching the fields that equals compares.
        result = 31 * result + password.hashCode()
        return result
    }
}
