/*
 * Rebuilds the record list screen's navigation arguments from a Bundle. childId and date must both
 * be present as longs, with no defaults; a missing key throws IllegalArgumentException naming that
 * key, so callers must always put both keys into the bundle.
 */
package com.syronix.iot.union.ui.motion.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class MotionRecordFragmentArgs(
    val childId: Long,
    val date: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MotionRecordFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(MotionRecordFragmentArgs::class.java.classLoader)
            val __childId : Long
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __date : Long
            if (bundle.containsKey("date")) {
                __date = bundle.getLong("date")
            } else {
                throw IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue")
            }
            return MotionRecordFragmentArgs(__childId, __date)
        }
    }
}
