/*
 * Turns a navigation Bundle into the typed arguments for the pad verification-code screen.
 * fromBundle requires all five keys to be present and throws IllegalArgumentException for any that
 * is missing. cid and password may hold null, but a null phoneNumber or sendType is rejected.
 * sendType is read with the untyped Bundle.get and then cast, after a reflection check that
 * CaptchaSendType is Parcelable or Serializable.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.CaptchaSendType
import java.io.Serializable

data class InputVerificationCodeForPadFragmentArgs(
    val cid: String?,
    val deviceId: Long,
    val phoneNumber: String,
    val sendType: CaptchaSendType,
    val password: String?
) : NavArgs {

    companion object {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): InputVerificationCodeForPadFragmentArgs {
            // The Bundle's class loader is set before any read so that Parcelable or Serializable
            // values such as sendType unmarshal with this app's classes.
            bundle.classLoader = InputVerificationCodeForPadFragmentArgs::class.java.classLoader
            val __cid : String?
            if (bundle.containsKey("cid")) {
                // Only a missing key throws here; a key that is present but maps to null gives a
                // null cid, which the nullable field accepts.
                __cid = bundle.getString("cid")
            } else {
              throw IllegalArgumentException("Required argument \"cid\" is missing and does not have an android:defaultValue")
            }
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                // containsKey has already passed, so a 0 here comes either from a stored 0 or from
                // getLong's default when the stored value is not a Long.
                __deviceId = bundle.getLong("deviceId")
            } else {
              throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val __phoneNumber : String?
            if (bundle.containsKey("phoneNumber")) {
                __phoneNumber = bundle.getString("phoneNumber")
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
              throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            val __sendType : CaptchaSendType?
            if (bundle.containsKey("sendType")) {
                // The check is made on the class, not the stored value, so it gives the same
                // result on every call; if it fails, the else branch throws
                // UnsupportedOperationException whatever the bundle holds.
                if (Parcelable::class.java.isAssignableFrom(CaptchaSendType::class.java) ||
                        Serializable::class.java.isAssignableFrom(CaptchaSendType::class.java)) {
                    // The cast is to a nullable type, so a stored null gets through the cast and
                    // is rejected just below. A value of some other type throws ClassCastException
                    // here.
                    __sendType = bundle.get("sendType") as CaptchaSendType?
                } else {
                    throw UnsupportedOperationException(CaptchaSendType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__sendType == null) {
                    throw IllegalArgumentException("Argument \"sendType\" is marked as non-null but was passed a null value.")
                }
            } else {
              throw IllegalArgumentException("Required argument \"sendType\" is missing and does not have an android:defaultValue")
            }
            val __password : String?
            if (bundle.containsKey("password")) {
                __password = bundle.getString("password")
            } else {
              throw IllegalArgumentException("Required argument \"password\" is missing and does not have an android:defaultValue")
            }
            return InputVerificationCodeForPadFragmentArgs(__cid, __deviceId, __phoneNumber,
                    __sendType, __password)
        }
    }
}
