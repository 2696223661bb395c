/*
 * Holds the two required navigation arguments of the book search page and rebuilds them from a
 * Bundle; fromBundle throws IllegalArgumentException if either key is absent, since neither has a
 * default.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class BookQueryFragmentArgs(
  val childId: Long,
  val deviceId: Long
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BookQueryFragmentArgs {
      bundle.setClassLoader(BookQueryFragmentArgs::class.java.classLoader)
      val __childId : Long
      if (bundle.containsKey("childId")) {
        // A present key is read as a long; if the stored value has another type, getLong returns
        // 0.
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
      return BookQueryFragmentArgs(__childId, __deviceId)
    }
  }
}
