/*
 * Holds this page's navigation arguments as an immutable value rebuilt from a Bundle. fromBundle
 * requires deviceId, childId and childName and throws IllegalArgumentException if any is absent or
 * childName is null. The five optional values fall back to false or 0. Some bundle keys
 * (from_msg_router, from_msg, high_risk) differ from the property names, so senders must use those
 * exact keys.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class MachineNetFragmentArgs(
	val deviceId: Long,
	val childId: Long,
	val childName: String,
	val fromMsgRouter: Boolean,
	val id: Int,
	val fromMsg: Int,
	val tab: Int,
	val highRisk: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MachineNetFragmentArgs {
            // Sets the class loader the bundle uses to unparcel its contents before any value is
            // read.
            bundle.setClassLoader(MachineNetFragmentArgs::class.java.classLoader)
            val __deviceId : Long
            // The presence check matters because getLong returns 0 for an absent key, so a missing
            // id would otherwise pass silently as 0.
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
                // A key that is present but holds null is rejected too, which keeps childName
                // non-null.
                __childName = bundle.getString("childName")
                if (__childName == null) {
                    throw IllegalArgumentException("Argument \"childName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"childName\" is missing and does not have an android:defaultValue")
            }
            val __fromMsgRouter : Boolean
            if (bundle.containsKey("from_msg_router")) {
                // A bundle without from_msg_router gives false, so MachineNetFragment then ignores
                // the tab value.
                __fromMsgRouter = bundle.getBoolean("from_msg_router")
            } else {
                __fromMsgRouter = false
            }

            val __id : Int
            if (bundle.containsKey("id")) {
                __id = bundle.getInt("id")
            } else {
                __id = 0
            }

            val __fromMsg : Int
            if (bundle.containsKey("from_msg")) {
                __fromMsg = bundle.getInt("from_msg")
            } else {
                __fromMsg = 0
            }

            val __tab : Int
            if (bundle.containsKey("tab")) {
                __tab = bundle.getInt("tab")
            } else {
                // A missing tab defaults to 0, the first tab.
                __tab = 0
            }

            val __highRisk : Boolean
            if (bundle.containsKey("high_risk")) {
                __highRisk = bundle.getBoolean("high_risk")
            } else {
                __highRisk = false
            }


            // Values are passed in constructor order; swapping childId and deviceId would still
            // compile because both are Long.
            return MachineNetFragmentArgs(__deviceId, __childId, __childName, __fromMsgRouter, __id, __fromMsg, __tab, __highRisk
            )
        }
    }
}
