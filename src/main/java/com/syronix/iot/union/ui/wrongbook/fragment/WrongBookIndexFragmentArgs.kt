/*
 * Carries the single required Long navigation argument childId for the index screen and rebuilds
 * it from a Bundle.
 */
package com.syronix.iot.union.ui.wrongbook.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class WrongBookIndexFragmentArgs(
  val childId:Long
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WrongBookIndexFragmentArgs {
      bundle.classLoader = WrongBookIndexFragmentArgs::class.java.classLoader
      val __childId : Long
      // A Bundle without childId throws IllegalArgumentException instead of yielding getLong's
      // default of 0.
      if (bundle.containsKey("childId")) {
        __childId = bundle.getLong("childId")
      } else {
        throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
      }
      return WrongBookIndexFragmentArgs(__childId)
    }
  }
}
