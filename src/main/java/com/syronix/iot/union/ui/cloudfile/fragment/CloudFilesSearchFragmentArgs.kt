/*
 * Holds the required childId argument for the search fragment and builds it from a Bundle.
 */
package com.syronix.iot.union.ui.cloudfile.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class CloudFilesSearchFragmentArgs(
    val childId: Long
) : NavArgs {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): CloudFilesSearchFragmentArgs {
            bundle.classLoader = CloudFilesSearchFragmentArgs::class.java.classLoader
            // Bundle.getLong returns zero for a missing key, so a missing argument is reported
            // explicitly instead of passing as childId 0.
            if (!bundle.containsKey("childId")) {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val childId = bundle.getLong("childId")
            return CloudFilesSearchFragmentArgs(childId)
        }
    }
}
