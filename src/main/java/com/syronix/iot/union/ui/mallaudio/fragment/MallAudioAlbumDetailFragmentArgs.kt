/*
 * Rebuilds the arguments for an album detail screen from a Bundle. childId and albumId are
 * required, and a missing key throws IllegalArgumentException. The two watch flags are optional
 * and default to false.
 */
package com.syronix.iot.union.ui.mallaudio.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class MallAudioAlbumDetailFragmentArgs(
  val childId: Long,
  val albumId: Int,
  val isFromWatch: Boolean,
  val isWatchVIP: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MallAudioAlbumDetailFragmentArgs {
              // Sets the class loader before reading so the bundle unparcels its contents with
              // this app's classes.
              bundle.setClassLoader(MallAudioAlbumDetailFragmentArgs::class.java.classLoader)
              val __childId : Long
              if (bundle.containsKey("childId")) {
                  __childId = bundle.getLong("childId")
              } else {
                  throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
              }
              val __albumId : Int
              if (bundle.containsKey("albumId")) {
                  // getInt returns 0 when the stored value is not an Int, so only a missing key is
                  // rejected.
                  __albumId = bundle.getInt("albumId")
              } else {
                  throw IllegalArgumentException("Required argument \"albumId\" is missing and does not have an android:defaultValue")
              }
              val __isFromWatch : Boolean
              if (bundle.containsKey("isFromWatch")) {
                  __isFromWatch = bundle.getBoolean("isFromWatch")
              } else {
                  // A bundle holding only childId and albumId yields isFromWatch = false and
                  // isWatchVIP = false.
                  __isFromWatch = false
              }
              val __isWatchVIP : Boolean
              if (bundle.containsKey("isWatchVIP")) {
                  __isWatchVIP = bundle.getBoolean("isWatchVIP")
              } else {
                  __isWatchVIP = false
              }
              // Arguments are passed in constructor order, so childId comes before albumId.
              return MallAudioAlbumDetailFragmentArgs(__childId, __albumId, __isFromWatch, __isWatchVIP)
          }
  }
}
