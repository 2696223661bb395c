/*
 * Holds the five required string arguments for the confirm-password bind screen and reads them
 * back from a navigation Bundle. fromBundle checks the keys in the order qrcode, type, cids,
 * series, password. It throws IllegalArgumentException at the first key that is absent or maps to
 * null, so a successful call always yields five non-null values. equals, hashCode and toString
 * give value semantics over all five fields, in the same way as a data class.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class ConfirmNewPasswordForBindPadFragmentArgs(
  val qrcode: String,
  val type: String,
  val cids: String,
  val series: String,
  val password: String
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Only another instance of this class can be equal; all five fields must then match.
    if (other !is ConfirmNewPasswordForBindPadFragmentArgs) return false
    if (qrcode != other.qrcode) return false
    if (type != other.type) return false
    if (cids != other.cids) return false
    if (series != other.series) return false
    if (password != other.password) return false
    return true
  }

  override fun hashCode(): Int {
    // Combines the field hashes with the multiplier 31 in declaration order. With only two fields
    // a and b, this would be 31 * a.hashCode() + b.hashCode().
    var result = qrcode.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + cids.hashCode()
    result = 31 * result + series.hashCode()
    result = 31 * result + password.hashCode()
    return result
  }

  override fun toString(): String {
    return "ConfirmNewPasswordForBindPadFragmentArgs(" +
      "qrcode=$qrcode, " +
      "type=$type, " +
      "cids=$cids, " +
      "series=$series, " +
      "password=$password" +
      ")"
  }

  companion object {
    /**
     * Lets Java callers call fromBundle directly on the class rather than through Companion.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): ConfirmNewPasswordForBindPadFragmentArgs {
      // The class loader is set before any read so the Bundle can unparcel with this class's
      // loader.
      bundle.setClassLoader(ConfirmNewPasswordForBindPadFragmentArgs::class.java.classLoader)
      val __qrcode : String?
      if (bundle.containsKey("qrcode")) {
        __qrcode = bundle.getString("qrcode")
        if (__qrcode == null) {
          throw IllegalArgumentException("Argument \"qrcode\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Because the checks run in order, when several keys are missing only qrcode is reported.
        throw IllegalArgumentException("Required argument \"qrcode\" is missing and does not have an android:defaultValue")
      }
      val __type : String?
      if (bundle.containsKey("type")) {
        __type = bundle.getString("type")
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      val __cids : String?
      if (bundle.containsKey("cids")) {
        __cids = bundle.getString("cids")
        if (__cids == null) {
          throw IllegalArgumentException("Argument \"cids\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"cids\" is missing and does not have an android:defaultValue")
      }
      val __series : String?
      if (bundle.containsKey("series")) {
        __series = bundle.getString("series")
        if (__series == null) {
          throw IllegalArgumentException("Argument \"series\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"series\" is missing and does not have an android:defaultValue")
      }
      val __password : String?
      if (bundle.containsKey("password")) {
        __password = bundle.getString("password")
        if (__password == null) {
          throw IllegalArgumentException("Argument \"password\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"password\" is missing and does not have an android:defaultValue")
      }
      // This line is reached only after all five checks pass.
      return ConfirmNewPasswordForBindPadFragmentArgs(__qrcode, __type, __cids, __series, __password)
    }
  }
}
