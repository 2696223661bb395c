/*
 * Rebuilds the three arguments of a navigation destination from a Bundle: a nullable TimeRangeData
 * item and two Long ids, childId and deviceId. fromBundle checks each key in turn and throws
 * IllegalArgumentException at the first one that is absent, so all three keys must be present even
 * when item is null.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.TimeRangeData
import java.io.Serializable

data class ConcentrationTimeSegmentFragmentArgs(
    val item: TimeRangeData?,
    val childId: Long,
    val deviceId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConcentrationTimeSegmentFragmentArgs {
            // Sets the class loader before any read, so that a Parcelable or Serializable
            // TimeRangeData can be unpacked with this app's classes.
            bundle.classLoader = ConcentrationTimeSegmentFragmentArgs::class.java.classLoader
            val __item : TimeRangeData?
            if (bundle.containsKey("item")) {
                // This test is on the declared class, not on the stored value, so a null stored
                // under item passes the cast and gives a null item.
                if (Parcelable::class.java.isAssignableFrom(TimeRangeData::class.java) ||
                        Serializable::class.java.isAssignableFrom(TimeRangeData::class.java)) {
                    __item = bundle.get("item") as TimeRangeData?
                } else {
                    throw UnsupportedOperationException(TimeRangeData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            }
            val __childId : Long
            if (bundle.containsKey("childId")) {
                // Only the key's presence is checked, so getLong returns 0 if childId holds a
                // value that is not a Long.
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return ConcentrationTimeSegmentFragmentArgs(__item, __childId, __deviceId)
        }
    }
}
