/*
 * Rebuilds the preview screen's five arguments from a Bundle, checking the keys in declared order
 * and throwing IllegalArgumentException at the first missing one. The frequency value is read from
 * the key "from_msg", although the property is named fromMsg.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class PadControlPreViewFragmentArgs(
    val url: String?,
    val id: Int,
    val fromMsg: Int,
    val deviceId: Long,
    val childId: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PadControlPreViewFragmentArgs {
            bundle.classLoader = PadControlPreViewFragmentArgs::class.java.classLoader
            val url: String?
            if (bundle.containsKey("url")) {
                // The key must be present, but its value may be null, and the preview fragment
                // treats a null or empty url as a signal to fetch the address by id.
                url = bundle.getString("url")
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }

            val id: Int
            if (bundle.containsKey("id")) {
                // Each primitive read is guarded by containsKey because getInt and getLong return
                // 0 for absent keys instead of failing.
                id = bundle.getInt("id")
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }

            val fromMsg: Int
            if (bundle.containsKey("from_msg")) {
                fromMsg = bundle.getInt("from_msg")
            } else {
                throw IllegalArgumentException("Required argument \"from_msg\" is missing and does not have an android:defaultValue")
            }

            val deviceId: Long
            if (bundle.containsKey("deviceId")) {
                deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }

            return if (bundle.containsKey("childId")) {
                PadControlPreViewFragmentArgs(url, id, fromMsg, deviceId, bundle.getLong("childId"))
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
