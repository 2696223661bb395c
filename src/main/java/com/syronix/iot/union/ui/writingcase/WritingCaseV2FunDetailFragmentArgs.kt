/*
 * Rebuilds this fragment's navigation arguments from a Bundle. All three values are required, and
 * a missing key throws IllegalArgumentException naming it.
 */
package com.syronix.iot.union.ui.writingcase

import android.os.Bundle
import androidx.navigation.NavArgs

data class WritingCaseV2FunDetailFragmentArgs(
    val deviceId: Long,
    val childId: Long,
    val switchType: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WritingCaseV2FunDetailFragmentArgs {
            // Sets the class loader so values read from the bundle resolve with this app's
            // classes.
            bundle.classLoader = WritingCaseV2FunDetailFragmentArgs::class.java.classLoader
            val __deviceId : Long
            // The key is checked first because getLong returns 0 for an absent key, which would
            // look like a real id of 0.
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val __childId : Long
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __switchType : String?
            if (bundle.containsKey("switchType")) {
                // A key that is present but holds null is also rejected, since switchType is
                // non-null.
                __switchType = bundle.getString("switchType")
                        ?: throw IllegalArgumentException("Argument \"switchType\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"switchType\" is missing and does not have an android:defaultValue")
            }
            return WritingCaseV2FunDetailFragmentArgs(__deviceId, __childId, __switchType)
        }
    }
}
