/*
 * Turns the navigation Bundle for the one-pass login screen into typed arguments. The fakeNumber
 * key is required and mobileServiceType is optional, so a caller must put fakeNumber in the Bundle
 * even when its value is null.
 */
package com.syronix.iot.union.ui.login.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class OnePassLogInFragmentArgs(
    val fakeNumber: String?,
    val mobileServiceType: Int = 0
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnePassLogInFragmentArgs {
            bundle.classLoader = OnePassLogInFragmentArgs::class.java.classLoader
            val __fakeNumber : String?
            if (bundle.containsKey("fakeNumber")) {
                // Only the key's presence is checked, so a key mapped to null gives a null
                // fakeNumber instead of an error.
                __fakeNumber = bundle.getString("fakeNumber")
            } else {
              throw IllegalArgumentException("Required argument \"fakeNumber\" is missing and does not have an android:defaultValue")
            }
            val __mobileServiceType : Int
            if (bundle.containsKey("mobileServiceType")) {
                __mobileServiceType = bundle.getInt("mobileServiceType")
            } else {
              // This matches the constructor default, so a missing key and an omitted argument
              // both give 0.
              __mobileServiceType = 0
            }
            return OnePassLogInFragmentArgs(__fakeNumber, __mobileServiceType)
        }
    }
}
