/*
 * Rebuilds a NavArgs holder of a device id, an optional version string and a serial string from a
 * Bundle, reading each value by key. fromBundle checks the keys in field order and throws
 * IllegalArgumentException at the first one missing. deviceVersion may hold null, but deviceSn
 * must be present and non-null.
 */
package com.syronix.iot.union.ui.mallaudio.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class CheckFirmwareForHeadsetFragmentArgs(
  val deviceId: Long,
  val deviceVersion: String?,
  val deviceSn: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle):
        CheckFirmwareForHeadsetFragmentArgs {
      // The class loader is set before any read so that the Bundle unparcels its contents with
      // this app's classes.
      bundle.setClassLoader(CheckFirmwareForHeadsetFragmentArgs::class.java.classLoader)
      val __deviceId : Long
      if (bundle.containsKey("deviceId")) {
        __deviceId = bundle.getLong("deviceId")
      } else {
        throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
      }
      val __deviceVersion : String?
      if (bundle.containsKey("deviceVersion")) {
        // A present key holding null is accepted here, unlike deviceSn; getString also yields null
        // if the stored value is not a String.
        __deviceVersion = bundle.getString("deviceVersion")
      } else {
        throw IllegalArgumentException("Required argument \"deviceVersion\" is missing and does not have an android:defaultValue")
      }
      val __deviceSn : String?
      if (bundle.containsKey("deviceSn")) {
        __deviceSn = bundle.getString("deviceSn")
        if (__deviceSn == null) {
          throw IllegalArgumentException("Argument \"deviceSn\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceSn\" is missing and does not have an android:defaultValue")
      }
      return CheckFirmwareForHeadsetFragmentArgs(__deviceId, __deviceVersion, __deviceSn)
    }
  }
}
