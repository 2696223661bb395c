/*
 * Holds the four required navigation arguments for the lamp Wi-Fi password screen and rebuilds
 * them from a Bundle. fromBundle reads the keys in a fixed order: ssid, bssid, mDeviceInfo, then
 * sn. It throws IllegalArgumentException at the first key that is missing or holds null, so any
 * instance it returns has all four values set. The device model is read by plain key lookup and
 * cast, after a check that its class implements Parcelable or Serializable.
 */
package com.syronix.iot.union.ui.devicebind.lamp.wifiPassword

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import java.io.Serializable

data class LampWifiPassWordFragmentArgs(
    val ssid: String,
    val bssid: String,
    val mDeviceInfo: AddDeviceModel,
    val sn: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LampWifiPassWordFragmentArgs {
            // Sets the Bundle's class loader to this app's loader so the stored device model can
            // be unmarshalled before the cast below.
            bundle.setClassLoader(LampWifiPassWordFragmentArgs::class.java.classLoader)
            val __ssid : String?
            if (bundle.containsKey("ssid")) {
                __ssid = bundle.getString("ssid")
                if (__ssid == null) {
                    throw IllegalArgumentException("Argument \"ssid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ssid\" is missing and does not have an android:defaultValue")
            }

            val __bssid : String?
            if (bundle.containsKey("bssid")) {
                __bssid = bundle.getString("bssid")
                if (__bssid == null) {
                    throw IllegalArgumentException("Argument \"bssid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bssid\" is missing and does not have an android:defaultValue")
            }

            val __mDeviceInfo : AddDeviceModel?
            if (bundle.containsKey("mDeviceInfo")) {
                // The type check runs only when the key is present, and it runs before the value
                // is read; if AddDeviceModel implements neither interface, the method throws
                // UnsupportedOperationException.
                if (!Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                    if (!Serializable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                        throw UnsupportedOperationException(AddDeviceModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }

                // The cast is to a nullable type, so a stored null reaches the check below, while
                // a value of any other type throws ClassCastException here.
                __mDeviceInfo = bundle["mDeviceInfo"] as AddDeviceModel?
                if (__mDeviceInfo == null) {
                    throw IllegalArgumentException("Argument \"mDeviceInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mDeviceInfo\" is missing and does not have an android:defaultValue")
            }

            val __sn : String?
            if (bundle.containsKey("sn")) {
                __sn = bundle.getString("sn")
                if (__sn == null) {
                    throw IllegalArgumentException("Argument \"sn\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sn\" is missing and does not have an android:defaultValue")
            }

            // The argument order must match the constructor: ssid, bssid, mDeviceInfo, sn.
            return LampWifiPassWordFragmentArgs(__ssid, __bssid, __mDeviceInfo, __sn)
        }
    }
}
