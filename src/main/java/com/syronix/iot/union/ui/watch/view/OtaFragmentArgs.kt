/*
 * Holds the two navigation arguments for the OTA screen and rebuilds them from a Bundle.
 * fromBundle checks the keys in order, appOtaInfoRespData first, and throws on the first problem
 * it finds, so a Bundle missing both keys reports only appOtaInfoRespData. The OTA info may be
 * null, but the device may not.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

data class OtaFragmentArgs(
    val appOtaInfoRespData: AppOtaInfoRespData?,
    val device: Device
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): OtaFragmentArgs {
            // The class loader is set before any read so that the app's own Parcelable classes can
            // be found when the Bundle unmarshals them.
            bundle.setClassLoader(OtaFragmentArgs::class.java.classLoader)
            val __appOtaInfoRespData : AppOtaInfoRespData?
            if (bundle.containsKey("appOtaInfoRespData")) {
                if (Parcelable::class.java.isAssignableFrom(AppOtaInfoRespData::class.java) ||
                        Serializable::class.java.isAssignableFrom(AppOtaInfoRespData::class.java)) {
                    __appOtaInfoRespData = bundle.get("appOtaInfoRespData") as AppOtaInfoRespData?
                } else {
                    throw UnsupportedOperationException(AppOtaInfoRespData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"appOtaInfoRespData\" is missing and does not have an android:defaultValue")
            }
            val __device : Device?
            if (bundle.containsKey("device")) {
                if (Parcelable::class.java.isAssignableFrom(Device::class.java) ||
                        Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    // Unlike appOtaInfoRespData, a present key holding null is rejected here,
                    // which keeps the non-null device property valid.
                    __device = bundle.get("device") as Device?
                    if (__device == null) {
                        throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Device::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
            }
            return OtaFragmentArgs(__appOtaInfoRespData, __device)
        }
    }
}
