/*
 * Holds this pager's navigation arguments and reads them from a Bundle: index falls back to 0 when
 * absent, while a missing childId throws IllegalArgumentException.
 */
package com.syronix.iot.union.ui.vocabulary.english

import android.os.Bundle
import androidx.navigation.NavArgs

data class EnglishPagerFragmentArgs(
    val index: Int,
    val childId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnglishPagerFragmentArgs {
            bundle.setClassLoader(EnglishPagerFragmentArgs::class.java.classLoader)
            val __index : Int
            if (bundle.containsKey("index")) {
                __index = bundle.getInt("index")
            } else {
                __index = 0
            }
            val __childId : Long
            // getLong would return 0 for a missing key, so only this containsKey check makes
            // childId required.
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            return EnglishPagerFragmentArgs(__index, __childId)
        }
    }
}
