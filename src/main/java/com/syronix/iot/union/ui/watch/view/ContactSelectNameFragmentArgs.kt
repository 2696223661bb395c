/*
 * Carries the one required navigation argument, childId, into the contact select name screen. It
 * rebuilds that argument from a Bundle and fails fast when the key is absent.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import androidx.navigation.NavArgs

data class ContactSelectNameFragmentArgs(
    val childId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContactSelectNameFragmentArgs {
            bundle.classLoader = ContactSelectNameFragmentArgs::class.java.classLoader
            val __childId : Long
            // The key is checked first because getLong returns 0 for a missing key, and that 0
            // would pass silently as a real id.
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            return ContactSelectNameFragmentArgs(__childId)
        }
    }
}
