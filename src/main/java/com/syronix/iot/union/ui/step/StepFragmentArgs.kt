/*
 * Holds the required childId navigation argument and rebuilds it from a Bundle's Long stored under
 * the "childId" key.
 */
package com.syronix.iot.union.ui.step

import android.os.Bundle
import androidx.navigation.NavArgs

data class StepFragmentArgs(
  val childId: Long
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): StepFragmentArgs {
      bundle.classLoader = StepFragmentArgs::class.java.classLoader
      val __childId : Long
      // A missing key throws instead of falling back, so fromBundle only returns an args object
      // with a real childId.
      if (bundle.containsKey("childId")) {
        __childId = bundle.getLong("childId")
      } else {
        throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
      }
      return StepFragmentArgs(__childId)
    }
  }
}
