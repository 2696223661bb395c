package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the contacts screen. Both ids are required; equality and hash cover
 * both.
 */
class WatchContactsFragmentArgs(val childId: Long, val deviceId: Long) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as WatchContactsFragmentArgs

        if (childId != other.childId) return false
        if (deviceId != other.deviceId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = childId.hashCode()
        result = 31 * result + deviceId.hashCode()
        return result
    }

    override fun toString(): String {
        return "WatchContactsFragmentArgs(childId=$childId, deviceId=$deviceId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WatchContactsFragmentArgs {
            bundle.classLoader = WatchContactsFragmentArgs::class.java.classLoader
            val __childId: Long
            // A missing key throws instead of falling back to the 0 that getLong returns.
            if (bundle.containsKey("child_id")) {
                __childId = bundle.getLong("child_id")
            } else {
                throw IllegalArgumentException("Required argument \"child_id\" is missing and does not have an android:defaultValue")
            }
            val __deviceId: Long
            // Keys are snake case ("child_id", "device_id"); a caller writing "childId" gets the
            // missing-argument error.
            if (bundle.containsKey("device_id")) {
                __deviceId = bundle.getLong("device_id")
            } else {
                throw IllegalArgumentException("Required argument \"device_id\" is missing and does not have an android:defaultValue")
            }
            return WatchContactsFragmentArgs(__childId, __deviceId)
        }
    }
}
