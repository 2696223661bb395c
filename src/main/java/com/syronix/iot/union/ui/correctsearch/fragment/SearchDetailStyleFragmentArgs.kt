/*
 * Holds the fragment's two navigation arguments and rebuilds them from a Bundle; navArgs() reads
 * the fragment's arguments through fromBundle.
 */
package com.syronix.iot.union.ui.correctsearch.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchDetailStyleFragmentArgs(
        val correctionStr: String?,
        val deviceId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchDetailStyleFragmentArgs {
            // Lets the bundle unparcel its values with this class's loader.
            bundle.setClassLoader(SearchDetailStyleFragmentArgs::class.java.classLoader)
            // Each key must be present or IllegalArgumentException is thrown; a present
            // correctionStr key may still hold null, which the nullable type allows.
            val __correctionStr : String?
            if (bundle.containsKey("correctionStr")) {
                __correctionStr = bundle.getString("correctionStr")
            } else {
                throw IllegalArgumentException("Required argument \"correctionStr\" is missing and does not have an android:defaultValue")
            }
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return SearchDetailStyleFragmentArgs(__correctionStr, __deviceId)
        }
    }
}
