/*
 * Holds the two navigation arguments for a word detail screen and rebuilds them from a Bundle.
 * fromBundle requires both keys and throws IllegalArgumentException naming the first one missing.
 * correctionStr can still be null when its key is present with a null value.
 */
package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class WordDetailStyleFragmentArgs(
    private val correctionStr: String?,
    val deviceId: Long
) : NavArgs {
    fun getCorrectionStr(): String? = correctionStr

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WordDetailStyleFragmentArgs {
            // Sets the class loader on the bundle before any value is read from it.
            bundle.classLoader = WordDetailStyleFragmentArgs::class.java.classLoader
            val __correctionStr: String?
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
            return WordDetailStyleFragmentArgs(__correctionStr, __deviceId)
        }
    }
}
