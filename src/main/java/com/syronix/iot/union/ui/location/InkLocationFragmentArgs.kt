/*
 * Holds the four navigation arguments of the ink location screen and rebuilds them from a Bundle.
 * fromBundle reads each key in turn and throws IllegalArgumentException naming the first absent
 * one, so every key is required, and photo must also be a non-null string.
 */
package com.syronix.iot.union.ui.location

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class InkLocationFragmentArgs(
  val childId: Long,
  val deviceId: Long,
  val photo: String,
  val isOnline: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InkLocationFragmentArgs {
      // The class loader is set before any read so bundle values unmarshal with this module's
      // classes.
      bundle.setClassLoader(InkLocationFragmentArgs::class.java.classLoader)
      val __childId : Long
      if (bundle.containsKey("childId")) {
        __childId = bundle.getLong("childId")
      } else {
        throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
      }
      val __deviceId : Long
      if (bundle.containsKey("deviceId")) {
        __deviceId = bundle.getLong("deviceId")
      } else {
        throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
      }
      val __photo : String?
      if (bundle.containsKey("photo")) {
        __photo = bundle.getString("photo")
        // containsKey is true even when null was stored under the key, so photo needs this
        // separate null check.
        if (__photo == null) {
          throw IllegalArgumentException("Argument \"photo\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"photo\" is missing and does not have an android:defaultValue")
      }
      val __isOnline : Boolean
      if (bundle.containsKey("isOnline")) {
        __isOnline = bundle.getBoolean("isOnline")
      } else {
        throw IllegalArgumentException("Required argument \"isOnline\" is missing and does not have an android:defaultValue")
      }
      // Any other keys in the bundle are ignored.
      return InkLocationFragmentArgs(__childId, __deviceId, __photo, __isOnline)
    }
  }
}
