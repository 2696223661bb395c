/*
 * Rebuilds the user profile navigation arguments from a Bundle: fromBundle reads the optional
 * "child" and "type" keys and falls back to null and -1 when a key is absent.
 */
package com.syronix.iot.union.ui.userprofile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Child
import java.io.Serializable

data class UserProfileFragmentArgs(
    val child: Child? = null,
    val type: Int = -1
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserProfileFragmentArgs {
            // The bundle's class loader is set to this class's loader before any read, so that a
            // stored Child can be unmarshalled.
            bundle.classLoader = UserProfileFragmentArgs::class.java.classLoader
            val __child : Child?
            if (bundle.containsKey("child")) {
                // If the key is present but Child is neither Parcelable nor Serializable, reading
                // throws UnsupportedOperationException instead of casting.
                if (Parcelable::class.java.isAssignableFrom(Child::class.java) ||
                    Serializable::class.java.isAssignableFrom(Child::class.java)) {
                    __child = bundle.get("child") as Child?
                } else {
                    throw UnsupportedOperationException(Child::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __child = null
            }
            val __type : Int
            // For example, a bundle holding only "child" yields type -1, the same default the
            // constructor uses.
            if (bundle.containsKey("type")) {
                __type = bundle.getInt("type")
            } else {
                __type = -1
            }
            return UserProfileFragmentArgs(__child, __type)
        }
    }
}
