/*
 * Rebuilds the address-correction screen's arguments from a Bundle, checking each key in
 * declaration order. childId, correctType and photo are required, and a missing one throws
 * IllegalArgumentException. photo must also be non-null. positionFrom and positionTo are optional,
 * and an absent key yields null.
 */
package com.syronix.iot.union.ui.location

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.PositionFrom
import com.syronix.iot.union.mid.app_api.bean.PositionTo
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class InputCorrectAddressFragmentArgs(
  val childId: Long,
  val correctType: Int,
  val photo: String,
  val positionFrom: PositionFrom?,
  val positionTo: PositionTo?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InputCorrectAddressFragmentArgs {
      // The class loader is set first so Parcelable or Serializable position objects unmarshal
      // with this module's classes.
      bundle.setClassLoader(InputCorrectAddressFragmentArgs::class.java.classLoader)
      val __childId : Long
      if (bundle.containsKey("childId")) {
        __childId = bundle.getLong("childId")
      } else {
        throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
      }
      val __correctType : Int
      if (bundle.containsKey("correctType")) {
        __correctType = bundle.getInt("correctType")
      } else {
        throw IllegalArgumentException("Required argument \"correctType\" is missing and does not have an android:defaultValue")
      }
      val __photo : String?
      if (bundle.containsKey("photo")) {
        __photo = bundle.getString("photo")
        // containsKey is true even when null was stored, so a null photo is rejected separately.
        if (__photo == null) {
          throw IllegalArgumentException("Argument \"photo\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"photo\" is missing and does not have an android:defaultValue")
      }
      val __positionFrom : PositionFrom?
      if (bundle.containsKey("positionFrom")) {
        // The check runs at run time on the declared type. If that type is neither Parcelable nor
        // Serializable, a present key throws UnsupportedOperationException, while an absent key
        // still gives null.
        if (Parcelable::class.java.isAssignableFrom(PositionFrom::class.java) ||
            Serializable::class.java.isAssignableFrom(PositionFrom::class.java)) {
          // The nullable cast lets a stored null through as null, but a stored object of another
          // type fails with ClassCastException.
          __positionFrom = bundle.get("positionFrom") as PositionFrom?
        } else {
          throw UnsupportedOperationException(PositionFrom::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __positionFrom = null
      }
      val __positionTo : PositionTo?
      if (bundle.containsKey("positionTo")) {
        if (Parcelable::class.java.isAssignableFrom(PositionTo::class.java) ||
            Serializable::class.java.isAssignableFrom(PositionTo::class.java)) {
          __positionTo = bundle.get("positionTo") as PositionTo?
        } else {
          throw UnsupportedOperationException(PositionTo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __positionTo = null
      }
      // Any other keys in the bundle are ignored; only these five values are kept.
      return InputCorrectAddressFragmentArgs(__childId, __correctType, __photo, __positionFrom,
          __positionTo)
    }
  }
}
