/*
 * Rebuilds the two required navigation arguments from a Bundle: the device model under
 * "mDeviceInfo" and the serial number under "sn". Any argument that is absent or null is rejected
 * with an exception naming it.
 */
package com.syronix.iot.union.ui.devicebind.lamp.wifiList

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import java.io.Serializable

data class LampWifiListFragmentArgs(
    val mDeviceInfo: AddDeviceModel,
    val sn: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LampWifiListFragmentArgs {
            // Sets the class loader so the custom AddDeviceModel type can be restored from the
            // bundle's contents.
            bundle.classLoader = LampWifiListFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("mDeviceInfo")) {
                throw IllegalArgumentException("Required argument \"mDeviceInfo\" is missing and does not have an android:defaultValue")
            }
            // Throws UnsupportedOperationException if AddDeviceModel is neither Parcelable nor
            // Serializable, since a Bundle can only carry such objects in those forms.
            if (!Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java) &&
                !Serializable::class.java.isAssignableFrom(AddDeviceModel::class.java)
            ) {
                throw UnsupportedOperationException(AddDeviceModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val deviceInfo = bundle.get("mDeviceInfo") as AddDeviceModel?
            if (deviceInfo == null) {
                throw IllegalArgumentException("Argument \"mDeviceInfo\" is marked as non-null but was passed a null value.")
            }
            // The checks run in order. A bundle lacking both keys therefore fails on mDeviceInfo,
            // and sn is never inspected.
            if (!bundle.containsKey("sn")) {
                throw IllegalArgumentException("Required argument \"sn\" is missing and does not have an android:defaultValue")
            }
            val sn = bundle.getString("sn")
            if (sn == null) {
                throw IllegalArgumentException("Argument \"sn\" is marked as non-null but was passed a null value.")
            }
            return LampWifiListFragmentArgs(deviceInfo, sn)
        }
    }
}
