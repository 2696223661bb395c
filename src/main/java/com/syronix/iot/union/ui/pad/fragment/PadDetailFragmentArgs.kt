/*
 * Turns a navigation argument Bundle into an immutable value object for the pad detail screen. The
 * companion factory reads seven keys one after another and throws IllegalArgumentException at the
 * first missing required key; only role has a fallback.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The four String? fields may hold null even when their key is present, because a null value
 * stored under the key is accepted.
 */
public data class PadDetailFragmentArgs(
  public val childId: Long,
  public val childName: String?,
  public val deviceId: Long,
  public val deviceName: String?,
  public val deviceSn: String?,
  public val deviceVersion: String?,
  public val role: Int
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PadDetailFragmentArgs {
      // The class loader is set before any key is read, so the bundle is unparcelled with this
      // class's loader.
      bundle.setClassLoader(PadDetailFragmentArgs::class.java.getClassLoader())
      val __childId : Long
      // A presence check is needed because getLong returns 0 for a missing key, which could not be
      // told apart from a real id of 0.
      if (bundle.containsKey("childId")) {
        __childId = bundle.getLong("childId")
      } else {
        throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
      }
      val __childName : String?
      if (bundle.containsKey("childName")) {
        __childName = bundle.getString("childName")
      } else {
        throw IllegalArgumentException("Required argument \"childName\" is missing and does not have an android:defaultValue")
      }
      val __deviceId : Long
      if (bundle.containsKey("deviceId")) {
        __deviceId = bundle.getLong("deviceId")
      } else {
        throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
      }
      val __deviceName : String?
      if (bundle.containsKey("deviceName")) {
        __deviceName = bundle.getString("deviceName")
      } else {
        throw IllegalArgumentException("Required argument \"deviceName\" is missing and does not have an android:defaultValue")
      }
      val __deviceSn : String?
      if (bundle.containsKey("deviceSn")) {
        __deviceSn = bundle.getString("deviceSn")
      } else {
        throw IllegalArgumentException("Required argument \"deviceSn\" is missing and does not have an android:defaultValue")
      }
      val __deviceVersion : String?
      if (bundle.containsKey("deviceVersion")) {
        __deviceVersion = bundle.getString("deviceVersion")
      } else {
        throw IllegalArgumentException("Required argument \"deviceVersion\" is missing and does not have an android:defaultValue")
      }
      val __role : Int
      // A bundle without a "role" key yields role = -1 instead of failing.
      if (bundle.containsKey("role")) {
        __role = bundle.getInt("role")
      } else {
        __role = -1
      }
      // Arguments are positional and must follow the constructor's parameter order.
      return PadDetailFragmentArgs(__childId, __childName, __deviceId, __deviceName, __deviceSn,
          __deviceVersion, __role)
    }
  }
}
