/*
 * Rebuilds a NavArgs holder from a Bundle: a device id, an optional current version, a firmware
 * URL, an md5 string, a target version and a serial string. fromBundle checks each key in field
 * order and throws IllegalArgumentException at the first one missing, so a Bundle lacking several
 * keys reports only the earliest. Every String field except deviceVersion must also be non-null,
 * and these checks run before the values reach the constructor's non-null parameters.
 */
package com.syronix.iot.union.ui.mallaudio.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class FirmwareUpdate4HeadsetFragmentArgs(
  val deviceId: Long,
  val deviceVersion: String?,
  val firmwareUrl: String,
  val md5: String,
  val targetVersion: String,
  val deviceSn: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle):
        FirmwareUpdate4HeadsetFragmentArgs {
      // The loader is set first so that every later read unparcels with this app's classes.
      bundle.setClassLoader(FirmwareUpdate4HeadsetFragmentArgs::class.java.classLoader)
      val __deviceId : Long
      if (bundle.containsKey("deviceId")) {
        // getLong yields 0 when the stored value is not a Long, so only the key's presence is
        // enforced for the id.
        __deviceId = bundle.getLong("deviceId")
      } else {
        throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
      }
      val __deviceVersion : String?
      if (bundle.containsKey("deviceVersion")) {
        // Null stays allowed for deviceVersion, matching its nullable field.
        __deviceVersion = bundle.getString("deviceVersion")
      } else {
        throw IllegalArgumentException("Required argument \"deviceVersion\" is missing and does not have an android:defaultValue")
      }
      val __firmwareUrl : String?
      if (bundle.containsKey("firmwareUrl")) {
        __firmwareUrl = bundle.getString("firmwareUrl")
        // Example: a Bundle mapping firmwareUrl to null passes containsKey but throws here, before
        // md5 is ever read.
        if (__firmwareUrl == null) {
          throw IllegalArgumentException("Argument \"firmwareUrl\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"firmwareUrl\" is missing and does not have an android:defaultValue")
      }
      val __md5 : String?
      if (bundle.containsKey("md5")) {
        __md5 = bundle.getString("md5")
        if (__md5 == null) {
          throw IllegalArgumentException("Argument \"md5\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"md5\" is missing and does not have an android:defaultValue")
      }
      val __targetVersion : String?
      if (bundle.containsKey("targetVersion")) {
        __targetVersion = bundle.getString("targetVersion")
        if (__targetVersion == null) {
          throw IllegalArgumentException("Argument \"targetVersion\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"targetVersion\" is missing and does not have an android:defaultValue")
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
      // Each String local except deviceVersion is smart-cast to non-null here, and deviceVersion
      // is passed through as read.
      return FirmwareUpdate4HeadsetFragmentArgs(__deviceId, __deviceVersion, __firmwareUrl, __md5,
          __targetVersion, __deviceSn)
    }
  }
}
