/*
 * Holds the two non-null strings for the reminder repeat screen and rebuilds them from a
 * navigation Bundle, throwing when either one is absent or null.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class RemindRepeatFragmentArgs(
  val daysDisplay: String,
  val days: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RemindRepeatFragmentArgs {
      bundle.setClassLoader(RemindRepeatFragmentArgs::class.java.classLoader)
      val __daysDisplay : String?
      if (bundle.containsKey("daysDisplay")) {
        __daysDisplay = bundle.getString("daysDisplay")
        if (__daysDisplay == null) {
          throw IllegalArgumentException("Argument \"daysDisplay\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"daysDisplay\" is missing and does not have an android:defaultValue")
      }
      val __days : String?
      if (bundle.containsKey("days")) {
        __days = bundle.getString("days")
        if (__days == null) {
          throw IllegalArgumentException("Argument \"days\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"days\" is missing and does not have an android:defaultValue")
      }
      // Reached only when both strings were read as non-null, so the smart-cast values fit the
      // constructor's non-null parameters.
      return RemindRepeatFragmentArgs(__daysDisplay, __days)
    }
  }
}
