/*
 * Rebuilds the arguments for a headset settings screen from a Bundle and returns them as one
 * immutable value. fromBundle reads the keys in a fixed order and throws IllegalArgumentException
 * at the first required key that is missing, so each failure reports only one key. childName and
 * deviceVersion need their keys present but may hold null, deviceSn must be present and non-null,
 * and role is the only optional value.
 */
package com.syronix.iot.union.ui.mallaudio.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class HeadsetSettingsFragmentArgs(
  val childId: Long,
  val childName: String?,
  val deviceId: Long,
  val deviceVersion: String?,
  val deviceSn: String,
  val role: Int
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): HeadsetSettingsFragmentArgs {
              // The class loader is set before any read so the bundle can unparcel its contents
              // with this app's classes.
              bundle.setClassLoader(HeadsetSettingsFragmentArgs::class.java.classLoader)
              val __childId : Long
              if (bundle.containsKey("childId")) {
                  // containsKey only checks that the key exists; if the stored value is not a
                  // Long, getLong returns 0 instead of failing.
                  __childId = bundle.getLong("childId")
              } else {
                  throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
              }
              val __childName : String?
              if (bundle.containsKey("childName")) {
                  // A key stored with a null value passes the containsKey check, so childName can
                  // still be null here.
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
              val __deviceVersion : String?
              if (bundle.containsKey("deviceVersion")) {
                  __deviceVersion = bundle.getString("deviceVersion")
              } else {
                  throw IllegalArgumentException("Required argument \"deviceVersion\" is missing and does not have an android:defaultValue")
              }
              // This local is nullable only so the null check below can narrow it to the non-null
              // String the constructor requires.
              val __deviceSn : String?
              if (bundle.containsKey("deviceSn")) {
                  __deviceSn = bundle.getString("deviceSn")
                  if (__deviceSn == null) {
                      // The key is present but holds null, which the non-null deviceSn field
                      // cannot accept.
                      throw IllegalArgumentException("Argument \"deviceSn\" is marked as non-null but was passed a null value.")
                  }
              } else {
                  throw IllegalArgumentException("Required argument \"deviceSn\" is missing and does not have an android:defaultValue")
              }
              val __role : Int
              if (bundle.containsKey("role")) {
                  __role = bundle.getInt("role")
              } else {
                  // A missing role falls back to -1, so a bundle without "role" yields role = -1.
                  __role = -1
              }
              return HeadsetSettingsFragmentArgs(__childId, __childName, __deviceId, __deviceVersion, __deviceSn, __role)
          }
  }
}
