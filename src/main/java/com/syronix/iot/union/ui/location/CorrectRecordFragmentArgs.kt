/*
 * Carries the childId navigation argument for the correction record fragment, rebuilt from a
 * Bundle.
 */
package com.syronix.iot.union.ui.location

import android.os.Bundle
import androidx.navigation.NavArgs

public data class CorrectRecordFragmentArgs(
  public val childId: Long
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CorrectRecordFragmentArgs {
      bundle.classLoader = CorrectRecordFragmentArgs::class.java.classLoader
      val __childId : Long
      // A missing childId throws IllegalArgumentException, since the argument has no default.
      if (bundle.containsKey("childId")) {
        __childId = bundle.getLong("childId")
      } else {
        throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
      }
      return CorrectRecordFragmentArgs(__childId)
    }
  }
}
