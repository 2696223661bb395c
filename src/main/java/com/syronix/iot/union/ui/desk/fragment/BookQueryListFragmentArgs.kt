/*
 * Carries the arguments of the search result list: the ids forwarded from the search page, the
 * search text and the tab index. fromBundle checks the keys in order and fails on the first
 * missing required one, so a bundle lacking both childId and content reports childId.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class BookQueryListFragmentArgs(
  val childId: Long,
  val deviceId: Long,
  val content: String,
  val type: Int = 0
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BookQueryListFragmentArgs {
      bundle.setClassLoader(BookQueryListFragmentArgs::class.java.classLoader)
      val __childId : Long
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
      val __content : String?
      if (bundle.containsKey("content")) {
        __content = bundle.getString("content")
        // The content key must also hold a non-null string; a key stored with null is rejected.
        if (__content == null) {
          throw IllegalArgumentException("Argument \"content\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
      }
      val __type : Int
      // The type argument is optional; when it is absent, it becomes 0, matching the constructor
      // default.
      if (bundle.containsKey("type")) {
        __type = bundle.getInt("type")
      } else {
        __type = 0
      }
      return BookQueryListFragmentArgs(__childId, __deviceId, __content, __type)
    }
  }
}
