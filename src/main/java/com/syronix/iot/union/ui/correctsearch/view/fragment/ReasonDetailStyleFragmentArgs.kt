/*
 * Rebuilds these navigation arguments from a Bundle, requiring both keys to be present and
 * throwing IllegalArgumentException when either is absent.
 */
package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ReasonDetailStyleFragmentArgs(
        val correctionStr: String?,
        val deviceId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReasonDetailStyleFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader = ReasonDetailStyleFragmentArgs::class.java.classLoader
            val __correctionStr : String?
            if (bundle.containsKey("correctionStr")) {
                // Only the key's presence is checked, so a key stored with a null string passes
                // and yields a null correctionStr.
                __correctionStr = bundle.getString("correctionStr")
            } else {
                throw IllegalArgumentException("Required argument \"correctionStr\" is missing and does not have an android:defaultValue")
            }
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                // If deviceId was stored under another type, getLong returns 0 instead of failing.
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return ReasonDetailStyleFragmentArgs(__correctionStr, __deviceId)
        }
    }
}
