/*
 * Holds the two required Long navigation arguments of the preview screen, paperId and childId, and
 * rebuilds them from a Bundle.
 */
package com.syronix.iot.union.ui.wrongbook.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class WrongBookDetailPreviewFragmentArgs(
  val paperId:Long,
  val childId:Long
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WrongBookDetailPreviewFragmentArgs {
      bundle.classLoader = WrongBookDetailPreviewFragmentArgs::class.java.classLoader
      val __paperId : Long
      // Each key is checked before it is read. For example, a Bundle with paperId but no childId
      // fails at the second check with IllegalArgumentException rather than reading 0 from
      // getLong.
      if (bundle.containsKey("paperId")) {
        __paperId = bundle.getLong("paperId")
      } else {
        throw IllegalArgumentException("Required argument \"paperId\" is missing and does not have an android:defaultValue")
      }
      val __childId : Long
      if (bundle.containsKey("childId")) {
        __childId = bundle.getLong("childId")
      } else {
        throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
      }
      return WrongBookDetailPreviewFragmentArgs(__paperId, __childId)
    }
  }
}
