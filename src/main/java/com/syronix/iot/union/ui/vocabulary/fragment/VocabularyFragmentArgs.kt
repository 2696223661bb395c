/*
 * Navigation argument holder for a required childId, rebuilt from a fragment's argument Bundle by
 * fromBundle.
 */
package com.syronix.iot.union.ui.vocabulary.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class VocabularyFragmentArgs(val childId: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VocabularyFragmentArgs {
            bundle.classLoader = VocabularyFragmentArgs::class.java.classLoader
            // The key check is needed because getLong returns 0 for a missing key, which would
            // silently pass 0 as the childId.
            if (!bundle.containsKey("childId")) {
                throw IllegalArgumentException(
                    "Required argument \"childId\" is missing and does not have" +
                            " an android:defaultValue"
                )
            }
            val childId = bundle.getLong("childId")
            return VocabularyFragmentArgs(childId)
        }
    }
}
