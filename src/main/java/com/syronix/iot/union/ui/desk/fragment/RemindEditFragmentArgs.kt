/*
 * Holds the four navigation arguments for the remind edit screen and rebuilds them from a Bundle.
 * equals and hashCode use all four fields, so instances with the same values are equal. fromBundle
 * makes type optional and the other three required.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class RemindEditFragmentArgs(
  val type: Int,
  val childId: Long,
  val deviceId: Long,
  val memoId: String
) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RemindEditFragmentArgs) return false

    if (type != other.type) return false
    if (childId != other.childId) return false
    if (deviceId != other.deviceId) return false
    if (memoId != other.memoId) return false

    return true
  }

  override fun hashCode(): Int {
    // Starts from type and mixes in each field with the factor 31, in the same field order as
    // equals.
    var result = type
    result = 31 * result + childId.hashCode()
    result = 31 * result + deviceId.hashCode()
    result = 31 * result + memoId.hashCode()
    return result
  }

  override fun toString(): String {
    return "RemindEditFragmentArgs(type=$type, childId=$childId, deviceId=$deviceId, memoId=$memoId)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RemindEditFragmentArgs {

      // Sets the class loader before any value is read from the bundle.
      bundle.classLoader = RemindEditFragmentArgs::class.java.classLoader

      val __type : Int
      if (bundle.containsKey("type")) {
        __type = bundle.getInt("type")
      } else {
        // A missing type falls back to 0. The other keys have no fallback.
        __type = 0
      }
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
      val __memoId : String?
      if (bundle.containsKey("memoId")) {
        __memoId = bundle.getString("memoId")
        // The key can be present but hold null, and that is rejected as well as a missing key.
        if (__memoId == null) {
          throw IllegalArgumentException("Argument \"memoId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"memoId\" is missing and does not have an android:defaultValue")
      }
      return RemindEditFragmentArgs(__type, __childId, __deviceId, __memoId)
    }
  }
}
