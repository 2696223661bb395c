/*
 * Holds the two required Long ids for RemindFragment and rebuilds them from a navigation Bundle,
 * throwing as soon as either one is missing.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class RemindFragmentArgs(
  val childId: Long,
  val deviceId: Long
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RemindFragmentArgs {
      bundle.setClassLoader(RemindFragmentArgs::class.java.classLoader)
      val __childId : Long
      // The key check matters because getLong returns 0 for a missing key, which would otherwise
      // pass silently. childId is checked before deviceId, so a bundle missing both reports
      // childId.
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
      return RemindFragmentArgs(__childId, __deviceId)
    }
  }
}
