/*
 * Holds two required Long navigation arguments, childId and deviceId, and rebuilds them from a
 * Bundle; fromBundle throws rather than defaulting when either key is absent, and equality,
 * hashing and toString cover both fields.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import androidx.navigation.NavArgs

class AutoSwitchFragmentArgs(
    val childId: Long,
    val deviceId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AutoSwitchFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = AutoSwitchFragmentArgs::class.java.classLoader
            val __childId : Long
            // containsKey is checked first because getLong returns 0 for a missing key, which
            // would pass silently as an id.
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
            return AutoSwitchFragmentArgs(__childId, __deviceId)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutoSwitchFragmentArgs) return false
        if (childId != other.childId) return false
        if (deviceId != other.deviceId) return false
        return true
    }
    override fun hashCode(): Int {
        // With childId 1 and deviceId 2, the result is 31*1+2 = 33.
        var result = childId.hashCode()
        result = 31 * result + deviceId.hashCode()
        return result
    }
    override fun toString(): String {
        return "AutoSwitchFragmentArgs(childId=$childId, deviceId=$deviceId)"
    }
}
