/*
 * Holds the five navigation arguments for a machine time screen and rebuilds them from a Bundle.
 * fromBundle reads the keys in declaration order and throws IllegalArgumentException at the first
 * required key that is absent. Callers must therefore supply deviceId, childId, childName and
 * fromMsg, while showClickNext may be omitted.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class MachineTimeFragmentArgs(
    val deviceId: Long,
    val childId: Long,
    val childName: String,
    val fromMsg: Int,
    val showClickNext: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        @JvmName("fromBundle")
        fun fromBundle(bundle: Bundle): MachineTimeFragmentArgs {
            // The class loader is set before any read so that the Bundle unparcels with this
            // class's loader.
            bundle.classLoader = MachineTimeFragmentArgs::class.java.classLoader
            val deviceId: Long
            if (bundle.containsKey("deviceId")) {
                deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val childId: Long
            if (bundle.containsKey("childId")) {
                childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val childName: String?
            if (bundle.containsKey("childName")) {
                childName = bundle.getString("childName")
                // A key that is present but mapped to null is rejected here with its own message,
                // separate from the missing-key case.
                if (childName == null) {
                    throw IllegalArgumentException("Argument \"childName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"childName\" is missing and does not have an android:defaultValue")
            }
            val fromMsg: Int
            if (bundle.containsKey("fromMsg")) {
                fromMsg = bundle.getInt("fromMsg")
            } else {
                throw IllegalArgumentException("Required argument \"fromMsg\" is missing and does not have an android:defaultValue")
            }
            val showClickNext: Boolean
            if (bundle.containsKey("showClickNext")) {
                showClickNext = bundle.getBoolean("showClickNext")
            } else {
                // An absent showClickNext defaults to false instead of throwing.
                showClickNext = false
            }
            return MachineTimeFragmentArgs(deviceId, childId, childName, fromMsg, showClickNext)
        }
    }
}
