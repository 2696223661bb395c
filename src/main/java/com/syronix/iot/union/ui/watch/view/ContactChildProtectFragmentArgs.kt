/*
 * Rebuilds the child-protect screen's navigation arguments from a Bundle. It requires long
 * "child_id" and "device_id" entries plus an int "protect" entry.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import androidx.navigation.NavArgs

data class ContactChildProtectFragmentArgs(
  public val childId: Long,
  public val deviceId: Long,
  public val protect: Int
) : NavArgs {
  companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ContactChildProtectFragmentArgs {
      bundle.setClassLoader(ContactChildProtectFragmentArgs::class.java.classLoader)
      // The checks run in the order child_id, device_id, protect. The first absent key decides the
      // IllegalArgumentException message, and no entry falls back to a default.
      if (bundle.containsKey("child_id")) {
        val childId = bundle.getLong("child_id")
        if (bundle.containsKey("device_id")) {
          val deviceId = bundle.getLong("device_id")
          if (bundle.containsKey("protect")) {
            // This read is reached only after containsKey passes, so getInt's 0 default for an
            // absent key never stands in for a missing protect value.
            val protect = bundle.getInt("protect")
            return ContactChildProtectFragmentArgs(childId, deviceId, protect)
          } else {
            throw IllegalArgumentException("Required argument \"protect\" is missing and does not have an android:defaultValue")
          }
        } else {
          throw IllegalArgumentException("Required argument \"device_id\" is missing and does not have an android:defaultValue")
        }
      } else {
        throw IllegalArgumentException("Required argument \"child_id\" is missing and does not have an android:defaultValue")
      }
    }
  }
}
