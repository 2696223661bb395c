/*
 * Rebuilds navigation arguments for the result pager from a Bundle, using the same keys that
 * VocabularyResultPagerFragment.newInstance writes. vocabularyContent is required and must be
 * non-null: a missing key or a null value throws IllegalArgumentException. isShowStatus falls back
 * to false when absent.
 */
package com.syronix.iot.union.ui.vocabulary.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import java.io.Serializable

data class VocabularyResultPagerFragmentArgs(
  val vocabularyContent: VocabularyContent,
  val isShowStatus: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VocabularyResultPagerFragmentArgs {
      // Setting the class loader lets the bundle unpack the app's own VocabularyContent class.
      bundle.setClassLoader(VocabularyResultPagerFragmentArgs::class.java.classLoader)
      val __vocabularyContent : VocabularyContent?
      if (bundle.containsKey("vocabularyContent")) {
        // The check runs against the class itself rather than the stored value, so it throws only
        // when VocabularyContent implements neither interface.
        if (Parcelable::class.java.isAssignableFrom(VocabularyContent::class.java) ||
            Serializable::class.java.isAssignableFrom(VocabularyContent::class.java)) {
          __vocabularyContent = bundle.get("vocabularyContent") as VocabularyContent?
        } else {
          throw UnsupportedOperationException(VocabularyContent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__vocabularyContent == null) {
          throw IllegalArgumentException("Argument \"vocabularyContent\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"vocabularyContent\" is missing and does not have an android:defaultValue")
      }
      val __isShowStatus : Boolean
      if (bundle.containsKey("isShowStatus")) {
        __isShowStatus = bundle.getBoolean("isShowStatus")
      } else {
        __isShowStatus = false
      }
      return VocabularyResultPagerFragmentArgs(__vocabularyContent, __isShowStatus)
    }
  }
}
