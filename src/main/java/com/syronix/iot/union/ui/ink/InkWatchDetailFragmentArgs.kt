/*
 * Rebuilds the detail screen's navigation arguments from a Bundle. fromBundle requires both the
 * device and childId entries and throws IllegalArgumentException when either key is absent or when
 * device is stored as null. Otherwise it returns both values in the data class.
 */
package com.syronix.iot.union.ui.ink

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

data class InkWatchDetailFragmentArgs(
  val device: Device,
  val childId: Long,
): NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InkWatchDetailFragmentArgs {
      // Set before any read so that a Parcelable Device stored in the bundle can be unmarshalled
      // with this app's classes.
      bundle.classLoader = InkWatchDetailFragmentArgs::class.java.classLoader
      val __device : Device?
      if (bundle.containsKey("device")) {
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
        // Only the key's presence is checked, so getLong yields 0 if the stored value is not a
        // long.
        __childId = bundle.getLong("childId")
      } else {
        throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
      }
      return InkWatchDetailFragmentArgs(__device, __childId)
    }
  }
}
