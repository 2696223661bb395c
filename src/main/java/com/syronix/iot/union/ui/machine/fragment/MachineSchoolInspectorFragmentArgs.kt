/*
 * Holds four required values for this page, rebuilt from a Bundle by fromBundle. It throws
 * IllegalArgumentException for any missing key or a null childName. Unlike MachineNetFragmentArgs,
 * fromMsg has no default here and is read under the key "fromMsg", not "from_msg". A bundle built
 * for the net page would therefore fail at that key.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class MachineSchoolInspectorFragmentArgs(
	val deviceId: Long,
	val childId: Long,
	val childName: String,
	val fromMsg: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MachineSchoolInspectorFragmentArgs {
            bundle.setClassLoader(MachineSchoolInspectorFragmentArgs::class.java.classLoader)
            val __deviceId : Long
            // Checks that the key is present so a missing id is not read as 0.
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val __childId : Long
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __childName : String?
            if (bundle.containsKey("childName")) {
                __childName = bundle.getString("childName")
                // A childName key holding null fails here, separately from a missing key.
                if (__childName == null) {
                    throw IllegalArgumentException("Argument \"childName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"childName\" is missing and does not have an android:defaultValue")
            }
            val __fromMsg : Int
            // Required and read under the camelCase key "fromMsg"; a missing value throws instead
            // of defaulting to 0.
            if (bundle.containsKey("fromMsg")) {
                __fromMsg = bundle.getInt("fromMsg")
            } else {
                throw IllegalArgumentException("Required argument \"fromMsg\" is missing and does not have an android:defaultValue")
            }

            // Arguments follow the constructor's property order.
            return MachineSchoolInspectorFragmentArgs(__deviceId, __childId, __childName, __fromMsg
            )
        }
    }
}
