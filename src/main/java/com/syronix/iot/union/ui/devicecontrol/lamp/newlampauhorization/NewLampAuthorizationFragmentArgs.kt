/*
 * Holds the one required Device argument for a navigation destination and rebuilds it from a
 * Bundle. fromBundle reads the "device" key only when Device is Parcelable or Serializable, and
 * throws if the key is absent or its value is null.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp.newlampauhorization

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

data class NewLampAuthorizationFragmentArgs(
  val device: Device
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NewLampAuthorizationFragmentArgs {
      // The Bundle gets this class's loader so it can unmarshal the stored Device class.
      bundle.setClassLoader(NewLampAuthorizationFragmentArgs::class.java.classLoader)
      val __device : Device?
      if (bundle.containsKey("device")) {
        if (Parcelable::class.java.isAssignableFrom(Device::class.java) ||
            Serializable::class.java.isAssignableFrom(Device::class.java)) {
          __device = bundle.get("device") as Device?
        } else {
          throw UnsupportedOperationException(Device::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null still fails, because device is non-null.
        if (__device == null) {
          throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
      }
      return NewLampAuthorizationFragmentArgs(__device)
    }
  }
}
