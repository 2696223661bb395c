/*
 * Carries the one required string navigation argument, avatar, and rebuilds it from a Bundle,
 * throwing when it cannot be read.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import androidx.navigation.NavArgs

data class ContactEditAvatarFragmentArgs(val avatar: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContactEditAvatarFragmentArgs {
            bundle.setClassLoader(ContactEditAvatarFragmentArgs::class.java.classLoader)
            val __avatar : String?
            if (bundle.containsKey("avatar")) {
                __avatar = bundle.getString("avatar")
                // A present key holding null is rejected apart from a missing key, each with its
                // own IllegalArgumentException.
                if (__avatar == null) {
                    throw IllegalArgumentException("Argument \"avatar\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"avatar\" is missing and does not have an android:defaultValue")
            }
            return ContactEditAvatarFragmentArgs(__avatar)
        }
    }
}
