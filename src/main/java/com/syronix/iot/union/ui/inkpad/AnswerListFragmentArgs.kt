/*
 * Turns the fragment's argument Bundle into a typed childId, and rejects a Bundle without that key
 * with IllegalArgumentException.
 */
package com.syronix.iot.union.ui.inkpad

import android.os.Bundle
import androidx.navigation.NavArgs

data class AnswerListFragmentArgs(
    val childId: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AnswerListFragmentArgs {
            bundle.setClassLoader(AnswerListFragmentArgs::class.java.classLoader)
            val __childId : Long
            // getLong would return 0 for an absent key, so this check keeps a missing childId from
            // passing as 0.
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            return AnswerListFragmentArgs(__childId)
        }
    }
}
