/*
 * Holds the cid and deviceId this screen needs and rebuilds them from a navigation argument
 * Bundle, failing at once when either is absent.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class InputPasswordForModifyPasswordFragmentArgs(
    val `cid`: String,
    val `deviceId`: Long
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InputPasswordForModifyPasswordFragmentArgs {
      // Set before any value is read, so values are unparcelled with this class's loader.
      bundle.classLoader = InputPasswordForModifyPasswordFragmentArgs::class.java.classLoader
      val __cid : String?
      if (bundle.containsKey("cid")) {
        __cid = bundle.getString("cid")
        if (__cid == null) {
          throw IllegalArgumentException("Argument \"cid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"cid\" is missing and does not have an android:defaultValue")
      }
      val __deviceId : Long
      if (bundle.containsKey("deviceId")) {
        // Checked with containsKey first because getLong returns 0 for a missing key, which would
        // pass as a real deviceId.
        __deviceId = bundle.getLong("deviceId")
      } else {
        throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
      }
      return InputPasswordForModifyPasswordFragmentArgs(__cid, __deviceId)
    }
  }
}
