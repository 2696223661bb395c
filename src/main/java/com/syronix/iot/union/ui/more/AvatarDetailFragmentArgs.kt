/*
 * Holds the avatar screen's two navigation arguments and rebuilds them from a Bundle; both keys
 * must be present or an IllegalArgumentException is thrown.
 */
package com.syronix.iot.union.ui.more

import android.os.Bundle

import androidx.navigation.NavArgs

data class AvatarDetailFragmentArgs(
  val avatarUrl: String?,
  val showPlaceHolder: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AvatarDetailFragmentArgs {
      // Sets the class loader before any read so the bundle can unparcel its values.
      bundle.setClassLoader(AvatarDetailFragmentArgs::class.java.classLoader)
      val __avatarUrl : String?
      if (bundle.containsKey("avatarUrl")) {
        // Only the key must exist. A stored null value passes and gives a null avatarUrl.
        __avatarUrl = bundle.getString("avatarUrl")
      } else {
        throw IllegalArgumentException("Required argument \"avatarUrl\" is missing and does not have an android:defaultValue")
      }
      val __showPlaceHolder : Boolean
      if (bundle.containsKey("showPlaceHolder")) {
        __showPlaceHolder = bundle.getBoolean("showPlaceHolder")
      } else {
        throw IllegalArgumentException("Required argument \"showPlaceHolder\" is missing and does not have an android:defaultValue")
      }
      return AvatarDetailFragmentArgs(__avatarUrl, __showPlaceHolder)
    }
  }
}
