/*
 * Unpacks the Bundle passed to a navigation destination into MachineAppConfigFragmentArgs. These
 * pair device and child identifiers with one app's id, name, preInstall integer and RiskTags.
 * fromBundle reads eight keys in a fixed order, and each is required. A missing key, or a null for
 * childName, appName or tags, throws IllegalArgumentException before the instance is built.
 * Numbers come from typed getters, text from getString, and RiskTags from an untyped get and a
 * cast. The cast is guarded by a class-level Parcelable or Serializable check. So the sender must
 * put all eight keys, with matching types, before navigating.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.RiskTags
import java.io.Serializable

/**
 * Each of the eight properties maps to the Bundle key of the same name and is non-null once built.
 */
data class MachineAppConfigFragmentArgs(
    val deviceId: Long,
    val childId: Long,
    val childName: String,
    val fromMsg: Int,
    val preInstall: Int,
    val appId: Long,
    val appName: String,
    val tags: RiskTags
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MachineAppConfigFragmentArgs {
            // Set first, so a parcelled RiskTags value can be rebuilt with this class's loader.
            bundle.setClassLoader(MachineAppConfigFragmentArgs::class.java.classLoader)
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                // A deviceId stored with putInt passes containsKey but reads as 0 here, because
                // getLong does not convert an Integer.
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
                // Only null is rejected; an empty childName is accepted as it is.
                if (__childName == null) {
                    throw IllegalArgumentException("Argument \"childName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"childName\" is missing and does not have an android:defaultValue")
            }
            val __fromMsg : Int
            if (bundle.containsKey("fromMsg")) {
                // fromMsg and preInstall below accept any int; no range or allowed set of values
                // is checked.
                __fromMsg = bundle.getInt("fromMsg")
            } else {
                throw IllegalArgumentException("Required argument \"fromMsg\" is missing and does not have an android:defaultValue")
            }
            val __preInstall : Int
            if (bundle.containsKey("preInstall")) {
                __preInstall = bundle.getInt("preInstall")
            } else {
                throw IllegalArgumentException("Required argument \"preInstall\" is missing and does not have an android:defaultValue")
            }
            val __appId : Long
            if (bundle.containsKey("appId")) {
                // Like deviceId and childId, appId must be stored as a Long, or it reads as 0.
                __appId = bundle.getLong("appId")
            } else {
                throw IllegalArgumentException("Required argument \"appId\" is missing and does not have an android:defaultValue")
            }
            val __appName : String?
            if (bundle.containsKey("appName")) {
                __appName = bundle.getString("appName")
                if (__appName == null) {
                    throw IllegalArgumentException("Argument \"appName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"appName\" is missing and does not have an android:defaultValue")
            }
            val __tags : RiskTags?
            if (bundle.containsKey("tags")) {
                // The check is on the RiskTags class, not the stored value, so it gives the same
                // result on every call.
                if (Parcelable::class.java.isAssignableFrom(RiskTags::class.java) ||
                        Serializable::class.java.isAssignableFrom(RiskTags::class.java)) {
                    // The nullable cast lets a stored null reach the check below; a value of any
                    // other type throws ClassCastException.
                    __tags = bundle.get("tags") as RiskTags?
                } else {
                    throw UnsupportedOperationException(RiskTags::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__tags == null) {
                    throw IllegalArgumentException("Argument \"tags\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tags\" is missing and does not have an android:defaultValue")
            }
            // Arguments are positional: deviceId, childId and appId are all Long, and fromMsg and
            // preInstall are both Int, so reordering them would mix up values without a compile
            // error.
            return MachineAppConfigFragmentArgs(__deviceId, __childId, __childName, __fromMsg,
                    __preInstall, __appId, __appName, __tags)
        }
    }
}
