/*
 * Wraps the single deviceId argument for the modify-password input screen. fromBundle is reached
 * statically by navArgs(), and equality, hashing and toString depend only on that Long.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class InputNewPasswordForModifyPasswordFragmentArgs(
    val deviceId: Long
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InputNewPasswordForModifyPasswordFragmentArgs) return false

        if (deviceId != other.deviceId) return false

        return true
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the high 32 bits into the low ones. An id of 5 hashes to 5, while an
        // id of 4294967296 hashes to 1.
        var result = deviceId.hashCode()
        return result
    }

    override fun toString(): String {
        return "InputNewPasswordForModifyPasswordFragmentArgs(deviceId=$deviceId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InputNewPasswordForModifyPasswordFragmentArgs {
            bundle.classLoader = InputNewPasswordForModifyPasswordFragmentArgs::class.java.classLoader
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                // A Long can never be null, so only a missing key is rejected. A key that is
                // present but stored under another type is not caught here.
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return InputNewPasswordForModifyPasswordFragmentArgs(__deviceId)
        }
    }
}
