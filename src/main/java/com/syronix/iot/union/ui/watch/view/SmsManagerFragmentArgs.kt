package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the SMS screen. Both ids are required and have no default; equality and
 * hash cover both.
 */
class SmsManagerFragmentArgs(val childId: Long, val deviceId: Long) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as SmsManagerFragmentArgs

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
        return "SmsManagerFragmentArgs(childId=$childId, deviceId=$deviceId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmsManagerFragmentArgs {
            bundle.classLoader = SmsManagerFragmentArgs::class.java.classLoader
            val __childId: Long
            // getLong would return 0 for a missing key, so presence is checked first and a missing
            // id throws instead.
            if (bundle.containsKey("child_id")) {
                __childId = bundle.getLong("child_id")
            } else {
                throw IllegalArgumentException("Required argument \"child_id\" is missing and does not have an android:defaultValue")
            }
            val __deviceId: Long
            // The key is snake case, "device_id", unlike the property name.
            if (bundle.containsKey("device_id")) {
                __deviceId = bundle.getLong("device_id")
            } else {
                throw IllegalArgumentException("Required argument \"device_id\" is missing and does not have an android:defaultValue")
            }
            return SmsManagerFragmentArgs(__childId, __deviceId)
        }
    }
}
