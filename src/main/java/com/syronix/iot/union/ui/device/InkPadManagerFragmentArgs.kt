/*
 * Rebuilds the arguments of the ink pad manager screen from a navigation Bundle. fromBundle reads
 * "device", then "childId", then "child", and throws at the first required one that is absent or
 * invalid. A bundle lacking both device and childId therefore reports only the device error.
 */
package com.syronix.iot.union.ui.device

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

data class InkPadManagerFragmentArgs(
  val device: Device,
  val childId: Long,
  val child: Child?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InkPadManagerFragmentArgs {
      // A Bundle needs a class loader to unparcel app types such as Device and Child, so setting
      // it before any get lets those reads find the classes.
      bundle.setClassLoader(InkPadManagerFragmentArgs::class.java.classLoader)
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
      // A key stored with a null value passes containsKey, so this second check is what keeps
      // device non-null.
      if (__device == null) {
        throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
      }
      val __childId : Long
      if (bundle.containsKey("childId")) {
        __childId = bundle.getLong("childId")
      } else {
        throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
      }
      val __child : Child?
      if (bundle.containsKey("child")) {
        if (Parcelable::class.java.isAssignableFrom(Child::class.java) ||
            Serializable::class.java.isAssignableFrom(Child::class.java)) {
          __child = bundle.get("child") as Child?
        } else {
          throw UnsupportedOperationException(Child::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // child is optional: a missing key and a stored null both end as null.
        __child = null
      }
      return InkPadManagerFragmentArgs(__device, __childId, __child)
    }
  }
}
