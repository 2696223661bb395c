/*
 * Holds the three navigation arguments for the lamp OTA screen and rebuilds them from a Bundle.
 * fromBundle reads the keys one by one and throws IllegalArgumentException as soon as a key is
 * missing. equals, hashCode and toString all cover the same three values, so two instances built
 * from the same arguments compare equal.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp.ota

import android.os.Bundle

import androidx.navigation.NavArgs

class LampOtaFragmentArgs(deviceId: Long, deviceVersion: String?, deviceSn: String) : NavArgs {
  public val deviceId: Long

  public val deviceVersion: String?

  public val deviceSn: String
  init {
    this.deviceId = deviceId
    this.deviceVersion = deviceVersion
    this.deviceSn = deviceSn
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LampOtaFragmentArgs) return false
    if (deviceId != other.deviceId) return false
    if (deviceVersion != other.deviceVersion) return false
    if (deviceSn != other.deviceSn) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = deviceId.hashCode()
    // A null deviceVersion contributes 0. This keeps hashCode consistent with equals, which treats
    // two nulls as equal.
    result = 31 * result + (deviceVersion?.hashCode() ?: 0)
    result = 31 * result + deviceSn.hashCode()
    return result
  }

  public override fun toString(): String =
      "LampOtaFragmentArgs(deviceId=$deviceId, deviceVersion=$deviceVersion, deviceSn=$deviceSn)"

  public companion object {
    @JvmStatic
    public final fun fromBundle(bundle: Bundle): LampOtaFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any key is read.
      bundle.setClassLoader(LampOtaFragmentArgs::class.java.classLoader)
      val __deviceId : Long
      if (bundle.containsKey("deviceId")) {
        __deviceId = bundle.getLong("deviceId")
      } else {
        throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
      }
      val __deviceVersion : String?
      if (bundle.containsKey("deviceVersion")) {
        // The deviceVersion key must be present, but its value may be null; getString then yields
        // null and it is passed through unchanged.
        __deviceVersion = bundle.getString("deviceVersion")
      } else {
        throw IllegalArgumentException("Required argument \"deviceVersion\" is missing and does not have an android:defaultValue")
      }
      val __deviceSn : String?
      if (bundle.containsKey("deviceSn")) {
        __deviceSn = bundle.getString("deviceSn")
        // deviceSn is stricter: a key holding null is rejected just like a missing key.
        if (__deviceSn == null) {
          throw IllegalArgumentException("Argument \"deviceSn\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceSn\" is missing and does not have an android:defaultValue")
      }
      return LampOtaFragmentArgs(__deviceId, __deviceVersion, __deviceSn)
    }
  }
}
