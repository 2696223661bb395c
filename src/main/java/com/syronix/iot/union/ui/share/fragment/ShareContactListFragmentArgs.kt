/*
 * Rebuilds the navigation arguments of the share contact list screen from a Bundle. It requires a
 * non-null Child under the "child" key and throws otherwise.
 */
package com.syronix.iot.union.ui.share.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Child
import java.io.Serializable

data class ShareContactListFragmentArgs(
    val child: Child
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareContactListFragmentArgs {
            // The class loader is set before reading so that a parcelled Child can be unmarshalled
            // with this app's classes.
            bundle.classLoader = ShareContactListFragmentArgs::class.java.classLoader
            val __child : Child?
            if (bundle.containsKey("child")) {
                // The check is made on the Child class, not on the stored value. Only Parcelable
                // or Serializable types can be read back this way.
                if (Parcelable::class.java.isAssignableFrom(Child::class.java) || Serializable::class.java.isAssignableFrom(Child::class.java)) {
                    __child = bundle.get("child") as Child?
                } else {
                    throw UnsupportedOperationException(Child::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__child == null) {
                    throw IllegalArgumentException("Argument \"child\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The argument has no default, so a missing key fails here instead of producing an
                // empty value.
                throw IllegalArgumentException("Required argument \"child\" is missing and does not have an android:defaultValue")
            }
            return ShareContactListFragmentArgs(__child)
        }
    }
}
