/*
 * Builds the pad manager screen's arguments from a navigation Bundle, and both "device" and
 * "childId" must be present. fromBundle throws IllegalArgumentException for a missing key and
 * UnsupportedOperationException when Device is neither Parcelable nor Serializable.
 */
package com.syronix.iot.union.ui.device

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

data class PadManagerFragmentArgs(
  val device: Device,
  val childId: Long
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PadManagerFragmentArgs {
      bundle.setClassLoader(PadManagerFragmentArgs::class.java.classLoader)
      val __device : Device?
      if (bundle.containsKey("device")) {
        if (Parcelable::class.java.isAssignableFrom(Device::class.java) ||
            Serializable::class.java.isAssignableFrom(Device::class.java)) {
          __device = bundle.get("device") as Device?
        } else {
          throw UnsupportedOperationException(Device::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
      }
      // containsKey is true even for a stored null, so a device key holding null is caught here
      // rather than producing a null field.
      if (__device == null) {
        throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
      }
      val __childId : Long
      // A wrongly typed childId is not rejected, because getLong falls back to 0.
      if (bundle.containsKey("childId")) {
        __childId = bundle.getLong("childId")
      } else {
        throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
      }
      return PadManagerFragmentArgs(__device, __childId)
    }
  }
}
