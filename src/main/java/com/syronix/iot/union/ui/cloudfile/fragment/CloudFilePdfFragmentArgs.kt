/*
 * Carries the single required PDF path for CloudFilePdfFragment and rebuilds it from a Bundle,
 * throwing IllegalArgumentException when the key is missing or holds null.
 */
package com.syronix.iot.union.ui.cloudfile.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of [CloudFilePdfFragment].
 */
data class CloudFilePdfFragmentArgs(
  val pdfPath: String
) : NavArgs {
  @Suppress("CanBeVal", "LocalVariableName")
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CloudFilePdfFragmentArgs {
      // Sets the class loader before any key is read, so the bundle unparcels its values with this
      // module's classes.
      bundle.classLoader = CloudFilePdfFragmentArgs::class.java.classLoader
      val __pdfPath : String?
      if (bundle.containsKey("pdfPath")) {
        __pdfPath = bundle.getString("pdfPath")
        if (__pdfPath == null) {
          throw IllegalArgumentException("Argument \"pdfPath\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pdfPath\" is missing and does not have an android:defaultValue")
      }
      return CloudFilePdfFragmentArgs(__pdfPath)
    }
  }
}
