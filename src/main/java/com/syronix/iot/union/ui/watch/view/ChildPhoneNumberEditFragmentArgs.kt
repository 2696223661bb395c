/*
 * Holds the phone edit screen's three navigation arguments and rebuilds them from a Bundle.
 * fromBundle checks each key in turn and throws IllegalArgumentException at the first one missing.
 * All three keys are therefore required, even though phone may carry a null value.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChildPhoneNumberEditFragmentArgs(
    val phone: String?,
    val deviceId: Long,
    val childId: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChildPhoneNumberEditFragmentArgs {
            bundle.setClassLoader(ChildPhoneNumberEditFragmentArgs::class.java.classLoader)
            val __phone : String?
            if (bundle.containsKey("phone")) {
                // A key that is present but holds null gives a null phone; only an absent key
                // throws.
                __phone = bundle.getString("phone")
            } else {
                throw IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue")
            }
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                // getLong returns 0 when the key holds a value of another type, so only the key's
                // presence is checked.
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val __childId : Long
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            // Values are passed in constructor order: phone, deviceId, childId.
            return ChildPhoneNumberEditFragmentArgs(__phone, __deviceId, __childId)
        }
    }
}
