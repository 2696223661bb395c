/*
 * Holds the seven arguments a lamp binding screen needs and rebuilds them from a navigation
 * Bundle. fromBundle reads each key in a fixed order and throws IllegalArgumentException at the
 * first one that is missing or holds null, so a partial Bundle never yields an instance. The
 * device model is read with an untyped get and a cast, and the six strings are read with
 * getString. The checked values then go straight into the constructor, in declaration order.
 */
package com.syronix.iot.union.ui.devicebind.lamp.lampBind

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import java.io.Serializable

/**
 * As a data class, equality, hashCode, toString and copy cover all seven values, including the pwd
 * string, which is stored exactly as passed.
 */
data class LampBindingFragmentArgs(
        val mDeviceInfo: AddDeviceModel,
        val ssid: String,
        val bssid: String,
        val pwd: String,
        val mDeviceSig: String,
        val mVersion: String,
        val mSn: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LampBindingFragmentArgs {
            // The class loader must be set before any read, so that AddDeviceModel can be
            // unmarshalled with the app's loader; without it, the Bundle may fail to find the
            // class.
            bundle.classLoader = LampBindingFragmentArgs::class.java.classLoader
            val __deviceInfo : AddDeviceModel?
            if (bundle.containsKey("mDeviceInfo")) {
                // This test looks only at the class, never at the stored value, so it gives the
                // same answer on every call. If AddDeviceModel is neither Parcelable nor
                // Serializable, every call throws UnsupportedOperationException, even when the key
                // is present.
                if (Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                    // A value of some other type under this key throws ClassCastException here. A
                    // stored null passes the nullable cast and is rejected just below.
                    __deviceInfo = bundle.get("mDeviceInfo") as AddDeviceModel?
                    if (__deviceInfo == null) {
                        throw IllegalArgumentException("Argument \"mDeviceInfo\" is marked as non-null " +
                                "but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(AddDeviceModel::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mDeviceInfo\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __ssid : String?
            if (bundle.containsKey("ssid")) {
                // getString returns null both for an explicit null and for a value of another type
                // under the key. For example, an Int stored under "ssid" surfaces as the "passed a
                // null value" error, not as a type error.
                __ssid = bundle.getString("ssid")
                if (__ssid == null) {
                    throw IllegalArgumentException("Argument \"ssid\" is marked as non-null but was " +
                            "passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ssid\" is missing and does not " +
                        "have an android:defaultValue")
            }
            val __bssid : String?
            if (bundle.containsKey("bssid")) {
                __bssid = bundle.getString("bssid")
                if (__bssid == null) {
                    throw IllegalArgumentException("Argument \"bssid\" is marked as non-null but was " +
                            "passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bssid\" is missing and does not " +
                        "have an android:defaultValue")
            }
            val __pwd : String?
            if (bundle.containsKey("pwd")) {
                __pwd = bundle.getString("pwd")
                if (__pwd == null) {
                    throw IllegalArgumentException("Argument \"pwd\" is marked as non-null but was " +
                            "passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pwd\" is missing and does not " +
                        "have an android:defaultValue")
            }
            val __deviceSig : String?
            if (bundle.containsKey("mDeviceSig")) {
                __deviceSig = bundle.getString("mDeviceSig")
                if (__deviceSig == null) {
                    throw IllegalArgumentException("Argument \"mDeviceSig\" is marked as non-null but " +
                            "was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mDeviceSig\" is missing and does " +
                        "not have an android:defaultValue")
            }
            val __version : String?
            if (bundle.containsKey("mVersion")) {
                __version = bundle.getString("mVersion")
                if (__version == null) {
                    throw IllegalArgumentException("Argument \"mVersion\" is marked as non-null but " +
                            "was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mVersion\" is missing and does " +
                        "not have an android:defaultValue")
            }
            val __sn : String?
            if (bundle.containsKey("mSn")) {
                __sn = bundle.getString("mSn")
                if (__sn == null) {
                    throw IllegalArgumentException("Argument \"mSn\" is marked as non-null but was " +
                            "passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mSn\" is missing and does not " +
                        "have an android:defaultValue")
            }
            // All six strings share one type, so the compiler cannot catch a swapped position
            // here. The order must match the constructor exactly, or values would silently land in
            // the wrong fields.
            return LampBindingFragmentArgs(__deviceInfo, __ssid, __bssid, __pwd, __deviceSig, __version,
                    __sn)
        }
    }
}
