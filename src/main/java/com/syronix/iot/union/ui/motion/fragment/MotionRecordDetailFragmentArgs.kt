/*
 * Rebuilds the detail screen's navigation arguments from a Bundle. Each of the four keys must be
 * present and is read with its typed getter. For title, the key must also map to a non-null
 * string. Any key that is missing, or a null title, throws IllegalArgumentException before the
 * object is built, so a caller must put all four keys into the bundle.
 */
package com.syronix.iot.union.ui.motion.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class MotionRecordDetailFragmentArgs(
    val childId: Long,
    val date: Long,
    val title: String,
    val type: Int
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MotionRecordDetailFragmentArgs {
            // Points unparcelling at this class's loader before any value is read from the bundle.
            bundle.setClassLoader(MotionRecordDetailFragmentArgs::class.java.classLoader)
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
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                // A title key that is present but mapped to null is rejected just like a missing
                // key.
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __type : Int
            if (bundle.containsKey("type")) {
                __type = bundle.getInt("type")
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            // The constructor order here is childId, date, title, type, the same order the record
            // list screen uses when it navigates.
            return MotionRecordDetailFragmentArgs(__childId, __date, __title, __type)
        }
    }
}
