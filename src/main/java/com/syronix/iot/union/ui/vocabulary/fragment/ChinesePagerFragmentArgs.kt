/*
 * Holds the pager's navigation arguments, a start page index and a child id, and rebuilds them
 * from a Bundle.
 */
package com.syronix.iot.union.ui.vocabulary.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChinesePagerFragmentArgs(
    val index: Int,
    val childId: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChinesePagerFragmentArgs {
            bundle.classLoader = ChinesePagerFragmentArgs::class.java.classLoader
            val index: Int
            if (bundle.containsKey("index")) {
                index = bundle.getInt("index")
            } else {
                index = 0
            }

            // index falls back to 0 when absent, but childId has no default, so a Bundle without
            // it throws IllegalArgumentException.
            if (!bundle.containsKey("childId")) {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            } else {
                return ChinesePagerFragmentArgs(index, bundle.getLong("childId"))
            }
        }
    }
}
