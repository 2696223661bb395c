/*
 * Reads the fragment's single navigation argument, childId, out of a Bundle.
 */
package com.syronix.iot.union.ui.test

import android.os.Bundle
import androidx.navigation.NavArgs

data class TestApmFragmentArgs(
    val childId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TestApmFragmentArgs {
            bundle.classLoader = TestApmFragmentArgs::class.java.classLoader
            val __childId : Long
            // childId is required: a bundle holding childId 42 yields TestApmFragmentArgs(42),
            // while a missing key throws IllegalArgumentException instead of using a default.
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            return TestApmFragmentArgs(__childId)
        }
    }
}
