/*
 * Builds the fragment's navigation arguments from a Bundle and fails fast with
 * IllegalArgumentException when childId or deviceSn is absent, or when deviceSn is null.
 */
package com.syronix.iot.union.ui.cloudfile.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class CloudfileWXFragmentArgs(
    val childId: Long,
    val deviceSn: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CloudfileWXFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.classLoader = CloudfileWXFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("childId")) {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            // The key check above is needed because getLong returns 0 for a missing key instead of
            // failing.
            val childId = bundle.getLong("childId")
            if (!bundle.containsKey("deviceSn")) {
                throw IllegalArgumentException("Required argument \"deviceSn\" is missing and does not have an android:defaultValue")
            }
            // A key can be present with a null value, so this second check is needed as well.
            val deviceSn = bundle.getString("deviceSn")
                ?: throw IllegalArgumentException("Argument \"deviceSn\" is marked as non-null but was passed a null value.")
            return CloudfileWXFragmentArgs(childId, deviceSn)
        }
    }
}
