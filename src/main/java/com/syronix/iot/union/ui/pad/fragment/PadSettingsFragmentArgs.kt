/*
 * Rebuilds the pad settings screen's arguments from a Bundle. Five keys must be present, or
 * fromBundle throws IllegalArgumentException naming the missing key. Only role is optional, and it
 * falls back to -1.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class PadSettingsFragmentArgs(
    val childId: Long,
    val childName: String?,
    val deviceId: Long,
    val deviceSn: String?,
    val deviceVersion: String?,
    val role: Int
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PadSettingsFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.classLoader = PadSettingsFragmentArgs::class.java.classLoader
            val __childId : Long
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __childName : String?
            if (bundle.containsKey("childName")) {
                __childName = bundle.getString("childName")
            } else {
                throw IllegalArgumentException("Required argument \"childName\" is missing and does not have an android:defaultValue")
            }
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val __deviceSn : String?
            if (bundle.containsKey("deviceSn")) {
                __deviceSn = bundle.getString("deviceSn")
            } else {
                throw IllegalArgumentException("Required argument \"deviceSn\" is missing and does not have an android:defaultValue")
            }
            val __deviceVersion : String?
            if (bundle.containsKey("deviceVersion")) {
                __deviceVersion = bundle.getString("deviceVersion")
            } else {
                throw IllegalArgumentException("Required argument \"deviceVersion\" is missing and does not have an android:defaultValue")
            }
            val __role : Int
            // A missing role becomes -1. The settings screen treats it like any role other than 1:
            // hint shown, unbind disabled.
            if (bundle.containsKey("role")) {
                __role = bundle.getInt("role")
            } else {
                __role = -1
            }
            return PadSettingsFragmentArgs(__childId, __childName, __deviceId, __deviceSn,
                    __deviceVersion, __role)
        }
    }
}
