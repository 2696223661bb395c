/*
 * Holds the navigation arguments for the functions list: a required non-null Device and a required
 * Long childId. fromBundle rebuilds them from a Bundle and throws IllegalArgumentException when a
 * key is missing or device is null.
 */
package com.syronix.iot.union.ui.writingcase

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

data class WritingCaseV2FunsFragmentArgs constructor(
    val device: Device,
    val childId: Long
): NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): WritingCaseV2FunsFragmentArgs {
            // Setting the class loader lets the bundle unmarshal Device.
            bundle.classLoader = WritingCaseV2FunsFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("device")) {
                throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
            }
            // Device must be Parcelable or Serializable to be read from the bundle; otherwise
            // fromBundle throws UnsupportedOperationException.
            if (!Parcelable::class.java.isAssignableFrom(Device::class.java) && !Serializable::class.java.isAssignableFrom(Device::class.java)) {
                throw UnsupportedOperationException(Device::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val device = bundle.get("device") as Device?
                ?: throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("childId")) {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            // The containsKey check above is needed because getLong returns 0 for a missing key.
            val childId = bundle.getLong("childId")
            return WritingCaseV2FunsFragmentArgs(device, childId)
        }
    }
}
