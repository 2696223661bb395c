/*
 * Holds the four navigation arguments of the phone number screen, with value equality over all of
 * them, and rebuilds them from a Bundle in fromBundle. Every key must be present in the bundle or
 * an IllegalArgumentException names the missing one. cid and password may still hold null values,
 * while sendType may not.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.CaptchaSendType
import java.io.Serializable

class InputPhoneNumberForPadFragmentArgs(
    val cid: String?,

    val deviceId: Long,

    val sendType: CaptchaSendType,

    val password: String?
) : NavArgs {

    /**
     * Two instances are equal only when all four fields match, and two null cid or password values
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is InputPhoneNumberForPadFragmentArgs) return false
        if (this.cid != other.cid) return false
        if (this.deviceId != other.deviceId) return false
        if (this.sendType != other.sendType) return false
        if (this.password != other.password) return false
        return true
    }

    override fun hashCode(): Int {
        // Fields are folded with the factor 31 and a null string contributes 0, so objects equal
        // under equals always share a hash code.
        var result = cid?.hashCode() ?: 0
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + sendType.hashCode()
        result = 31 * result + (password?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String ="InputPhoneNumberForPadFragmentArgs(cid=$cid, deviceId=$deviceId, sendType=$sendType, password=$password)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InputPhoneNumberForPadFragmentArgs {
            // Setting the class loader lets the bundle unmarshal sendType as an app class when it
            // is Parcelable or Serializable.
            bundle.classLoader = InputPhoneNumberForPadFragmentArgs::class.java.classLoader
            val __cid : String?
            if (bundle.containsKey("cid")) {
                __cid = bundle.getString("cid")
                
            } else {
                throw IllegalArgumentException("Required argument \"cid\" is missing and does not have an android:defaultValue")
            }
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
                
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val __sendType : CaptchaSendType?
            if (bundle.containsKey("sendType")) {
                // The reflection check throws UnsupportedOperationException when CaptchaSendType
                // is neither Parcelable nor Serializable; an enum passes because Java enums are
                // Serializable.
                if (Parcelable::class.java.isAssignableFrom(CaptchaSendType::class.java) ||
                        Serializable::class.java.isAssignableFrom(CaptchaSendType::class.java)) {
                    // A present key holding null is rejected here because the constructor
                    // parameter for sendType is non-null.
                    __sendType = bundle.get("sendType") as CaptchaSendType?
                    if (__sendType == null) {
                        throw IllegalArgumentException("Argument \"sendType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(CaptchaSendType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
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
            return InputPhoneNumberForPadFragmentArgs(__cid, __deviceId, __sendType, __password)
        }
    }
}
