/*
 * Carries the two required Long ids for LeaveMessageFragment and rebuilds them from a navigation
 * Bundle. fromBundle reads "childId" first and then "deviceId". It throws IllegalArgumentException
 * for the first key that is absent, so the caller must always put both.
 */
package com.syronix.iot.union.ui.watchmanager.find

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class LeaveMessageFragmentArgs(
    val childId: Long,
    val deviceId: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LeaveMessageFragmentArgs {
            // The class loader is set before any value is read, so unparcelling the bundle
            // resolves this app's classes.
            bundle.classLoader = LeaveMessageFragmentArgs::class.java.classLoader
            val __childId : Long
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return LeaveMessageFragmentArgs(__childId, __deviceId)
        }
    }
}
