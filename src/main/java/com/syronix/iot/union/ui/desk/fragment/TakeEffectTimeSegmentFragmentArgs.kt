/*
 * Holds the four navigation arguments for a time-segment screen and rebuilds them from a Bundle,
 * throwing if any key is absent; the values themselves are not checked further.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class TakeEffectTimeSegmentFragmentArgs(
    val childId: Long,
    val deviceId: Long,
    val begin: String?,
    val end: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TakeEffectTimeSegmentFragmentArgs {
            // The classloader is set before any read, so the bundle can unparcel its contents with
            // this app's classes.
            bundle.classLoader = TakeEffectTimeSegmentFragmentArgs::class.java.classLoader
            val __childId : Long
            // A missing key throws, even though getLong would return 0, so a stored 0 stays
            // distinct from an absent id.
            if (bundle.containsKey("childId")) {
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
            val __begin : String?
            if (bundle.containsKey("begin")) {
              __begin = bundle.getString("begin")
            } else {
              throw IllegalArgumentException("Required argument \"begin\" is missing and does not have an android:defaultValue")
            }
            val __end : String?
            if (bundle.containsKey("end")) {
              __end = bundle.getString("end")
            } else {
              throw IllegalArgumentException("Required argument \"end\" is missing and does not have an android:defaultValue")
            }
            return TakeEffectTimeSegmentFragmentArgs(__childId,  __deviceId, __begin,  __end)
        }
    }
}
