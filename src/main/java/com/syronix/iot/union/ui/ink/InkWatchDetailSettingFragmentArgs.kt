/*
 * Parses the settings screen's navigation arguments from a Bundle the same way. fromBundle needs
 * both the device and childId keys and fails with IllegalArgumentException on a missing key or a
 * null device. It then builds the data class from the two values.
 */
package com.syronix.iot.union.ui.ink

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

data class InkWatchDetailSettingFragmentArgs(
  val device: Device,
  val childId: Long,
): NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InkWatchDetailSettingFragmentArgs {
      // Must come before the get call, because a parcelled Device needs the app class loader to
      // unmarshal.
      bundle.classLoader = InkWatchDetailSettingFragmentArgs::class.java.classLoader
      val __device : Device?
      if (bundle.containsKey("device")) {
        // This depends only on Device's type, so a given build always takes the same branch. The
        // cast gives null for a stored null, which the next check rejects.
        if (Parcelable::class.java.isAssignableFrom(Device::class.java) ||
            Serializable::class.java.isAssignableFrom(Device::class.java)) {
          __device = bundle.get("device") as Device?
        } else {
          throw UnsupportedOperationException(Device::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__device == null) {
          throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
      }
      val __childId : Long
      if (bundle.containsKey("childId")) {
        __childId = bundle.getLong("childId")
      } else {
        throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
      }
      return InkWatchDetailSettingFragmentArgs(__device, __childId)
    }
  }
}
