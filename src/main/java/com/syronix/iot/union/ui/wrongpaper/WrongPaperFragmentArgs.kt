/*
 * Rebuilds the fragment's single required argument, childId, from a navigation Bundle.
 */
package com.syronix.iot.union.ui.wrongpaper

import android.os.Bundle
import androidx.navigation.NavArgs

data class WrongPaperFragmentArgs(
  val childId: Long
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WrongPaperFragmentArgs {
      bundle.setClassLoader(WrongPaperFragmentArgs::class.java.classLoader)
      val __childId : Long
      // Only the key's presence is checked. A Bundle with childId is read as a Long, and a Bundle
      // without it throws instead of falling back to 0.
      if (bundle.containsKey("childId")) {
        __childId = bundle.getLong("childId")
      } else {
        throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
      }
      return WrongPaperFragmentArgs(__childId)
    }
  }
}
