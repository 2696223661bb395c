/*
 * Holds the navigation arguments of the cloud files index screen and rebuilds them from a Bundle.
 * childId and sourceKey are required and throw IllegalArgumentException when absent, and sourceKey
 * also when null. pickMode, deviceId and maxCnt fall back to false, 0 and 20, the same values as
 * the constructor defaults.
 */
package com.syronix.iot.union.ui.cloudfile.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the cloud files index screen.
 */
data class CloudFilesIndexFragmentArgs(
  val childId: Long,
  val sourceKey: String,
  val pickMode: Boolean = false,
  val deviceId: Long = 0L,
  val maxCnt: Int = 20
) : NavArgs {
  @Suppress("CanBeVal", "LocalVariableName")
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CloudFilesIndexFragmentArgs {
      bundle.classLoader = CloudFilesIndexFragmentArgs::class.java.classLoader
      val __childId : Long
      if (bundle.containsKey("childId")) {
        // getLong never returns null, so a present key needs no null check; a value stored under
        // another type comes back as 0.
        __childId = bundle.getLong("childId")
      } else {
        throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
      }
      val __sourceKey : String?
      if (bundle.containsKey("sourceKey")) {
        __sourceKey = bundle.getString("sourceKey")
        if (__sourceKey == null) {
          throw IllegalArgumentException("Argument \"sourceKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sourceKey\" is missing and does not have an android:defaultValue")
      }
      val __pickMode : Boolean
      if (bundle.containsKey("pickMode")) {
        __pickMode = bundle.getBoolean("pickMode")
      } else {
        __pickMode = false
      }
      val __deviceId : Long
      if (bundle.containsKey("deviceId")) {
        __deviceId = bundle.getLong("deviceId")
      } else {
        __deviceId = 0L
      }
      val __maxCnt : Int
      if (bundle.containsKey("maxCnt")) {
        // Only a missing key selects the default. A present value passes through unchanged, so
        // maxCnt=0 gives 0, not 20.
        __maxCnt = bundle.getInt("maxCnt")
      } else {
        __maxCnt = 20
      }
      return CloudFilesIndexFragmentArgs(__childId, __sourceKey, __pickMode, __deviceId, __maxCnt)
    }
  }
}
