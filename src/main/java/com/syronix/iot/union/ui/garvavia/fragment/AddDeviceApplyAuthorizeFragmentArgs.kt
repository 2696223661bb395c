/*
 * Holds the nine navigation arguments for the add-device authorization screen and rebuilds them
 * from a Bundle. fromBundle reads each key in declaration order and throws
 * IllegalArgumentException at the first key that is absent. bindtips, qrcode,
 * lanleTiaCheckRespData and deviceType also reject a stored null, while the four nullable strings
 * accept one. The checked values then go to the constructor in the same order.
 */
package com.syronix.iot.union.ui.garvavia.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.LanleTiaCheckRespData
import java.io.Serializable

/**
 * As a data class it gets value equality and copy over all nine fields. fromBundle requires every
 * key, so even the nullable fields must be present in the bundle, if only with a null value.
 */
data class AddDeviceApplyAuthorizeFragmentArgs(
  val bindstatus: Int,
  val bindtips: String,
  val qrcode: String,
  val qrcodeType: String?,
  val deviceProfile: String?,
  val deviceName: String?,
  val deviceSeries: String?,
  val lanleTiaCheckRespData: LanleTiaCheckRespData,
  val deviceType: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddDeviceApplyAuthorizeFragmentArgs {
      // Lets the bundle resolve the LanleTiaCheckRespData class when it unparcels that value.
      bundle.classLoader = AddDeviceApplyAuthorizeFragmentArgs::class.java.classLoader
      // getInt returns 0 for a missing key. containsKey is checked first so that a missing
      // argument is told apart from a stored zero.
      val __bindstatus : Int
      if (bundle.containsKey("bindstatus")) {
        __bindstatus = bundle.getInt("bindstatus")
      } else {
        throw IllegalArgumentException("Required argument \"bindstatus\" is missing and does not have an android:defaultValue")
      }
      // The local is declared nullable because Bundle.getString returns String?. The explicit null
      // check below narrows it for the non-null constructor parameter: a key stored with a null
      // value passes containsKey but fails there.
      val __bindtips : String?
      if (bundle.containsKey("bindtips")) {
        __bindtips = bundle.getString("bindtips")
        if (__bindtips == null) {
          throw IllegalArgumentException("Argument \"bindtips\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bindtips\" is missing and does not have an android:defaultValue")
      }
      val __qrcode : String?
      if (bundle.containsKey("qrcode")) {
        __qrcode = bundle.getString("qrcode")
        if (__qrcode == null) {
          throw IllegalArgumentException("Argument \"qrcode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"qrcode\" is missing and does not have an android:defaultValue")
      }
      // Unlike bindtips, a null value is accepted here, and only the key itself must exist.
      // deviceProfile, deviceName and deviceSeries follow the same rule.
      val __qrcodeType : String?
      if (bundle.containsKey("qrcodeType")) {
        __qrcodeType = bundle.getString("qrcodeType")
      } else {
        throw IllegalArgumentException("Required argument \"qrcodeType\" is missing and does not have an android:defaultValue")
      }
      val __deviceProfile : String?
      if (bundle.containsKey("deviceProfile")) {
        __deviceProfile = bundle.getString("deviceProfile")
      } else {
        throw IllegalArgumentException("Required argument \"deviceProfile\" is missing and does not have an android:defaultValue")
      }
      val __deviceName : String?
      if (bundle.containsKey("deviceName")) {
        __deviceName = bundle.getString("deviceName")
      } else {
        throw IllegalArgumentException("Required argument \"deviceName\" is missing and does not have an android:defaultValue")
      }
      val __deviceSeries : String?
      if (bundle.containsKey("deviceSeries")) {
        __deviceSeries = bundle.getString("deviceSeries")
      } else {
        throw IllegalArgumentException("Required argument \"deviceSeries\" is missing and does not have an android:defaultValue")
      }
      val __lanleTiaCheckRespData : LanleTiaCheckRespData?
      if (bundle.containsKey("lanleTiaCheckRespData")) {
        // The check tests the declared class, not the stored value, so it gives the same result on
        // every call. If the stored object has some other type, the cast throws ClassCastException
        // instead of IllegalArgumentException.
        if (Parcelable::class.java.isAssignableFrom(LanleTiaCheckRespData::class.java) ||
            Serializable::class.java.isAssignableFrom(LanleTiaCheckRespData::class.java)) {
          // bundle.get is untyped, so the stored object is cast to LanleTiaCheckRespData.
          __lanleTiaCheckRespData = bundle.get("lanleTiaCheckRespData") as LanleTiaCheckRespData?
        } else {
          throw UnsupportedOperationException(LanleTiaCheckRespData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present with a null value ends up here, because a cast to a nullable type
        // lets null through.
        if (__lanleTiaCheckRespData == null) {
          throw IllegalArgumentException("Argument \"lanleTiaCheckRespData\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lanleTiaCheckRespData\" is missing and does not have an android:defaultValue")
      }
      val __deviceType : String?
      if (bundle.containsKey("deviceType")) {
        __deviceType = bundle.getString("deviceType")
        if (__deviceType == null) {
          throw IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceType\" is missing and does not have an android:defaultValue")
      }
      // Values are passed by position and must follow the constructor's parameter order. Swapping
      // two String values would still compile but would put data in the wrong fields.
      return AddDeviceApplyAuthorizeFragmentArgs(__bindstatus, __bindtips, __qrcode, __qrcodeType,
          __deviceProfile, __deviceName, __deviceSeries, __lanleTiaCheckRespData, __deviceType)
    }
  }
}
