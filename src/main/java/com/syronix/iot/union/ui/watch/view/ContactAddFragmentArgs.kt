/*
 * Rebuilds the navigation arguments for the contact-add screen from a Bundle. fromBundle needs
 * both the "child_id" and "device_id" long entries and throws IllegalArgumentException naming
 * whichever one is missing.
 */
package com.syronix.iot.union.ui.watch.view

import android.os.Bundle
import androidx.navigation.NavArgs

data class ContactAddFragmentArgs(
  public val childId: Long,
  public val deviceId: Long
) : NavArgs {
  companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ContactAddFragmentArgs {
      bundle.setClassLoader(ContactAddFragmentArgs::class.java.classLoader)
      // child_id is checked before device_id, so a bundle that lacks both reports child_id in the
      // exception; neither entry has a default.
      if (bundle.containsKey("child_id")) {
        val childId = bundle.getLong("child_id")
        if (bundle.containsKey("device_id")) {
          val deviceId = bundle.getLong("device_id")
          return ContactAddFragmentArgs(childId, deviceId)
        } else {
          throw IllegalArgumentException("Required argument \"device_id\" is missing and does not have an android:defaultValue")
        }
      } else {
        throw IllegalArgumentException("Required argument \"child_id\" is missing and does not have an android:defaultValue")
      }
    }
  }
}
