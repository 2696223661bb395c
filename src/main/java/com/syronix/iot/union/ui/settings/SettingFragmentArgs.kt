/*
 * Holds the settings screen's navigation arguments. fromBundle reads the three of them from a
 * Bundle and throws IllegalArgumentException for the first one that is missing, checking in
 * declaration order.
 */
package com.syronix.iot.union.ui.settings

import android.os.Bundle
import androidx.navigation.NavArgs

data class SettingFragmentArgs(
  val mmjBind: Int,
  val childId: Long,
  val url: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SettingFragmentArgs {
      // Sets the class loader before any value is read from the bundle.
      bundle.classLoader = SettingFragmentArgs::class.java.classLoader
      val __mmjBind : Int
      if (bundle.containsKey("mmj_bind")) {
        __mmjBind = bundle.getInt("mmj_bind")
      } else {
        throw IllegalArgumentException("Required argument \"mmj_bind\" is missing and does not have an android:defaultValue")
      }
      val __childId : Long
      if (bundle.containsKey("childId")) {
        __childId = bundle.getLong("childId")
      } else {
        throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
      }
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        // A url key present with a null value is also rejected, so url is never null.
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      return SettingFragmentArgs(__mmjBind, __childId, __url)
    }
  }
}
