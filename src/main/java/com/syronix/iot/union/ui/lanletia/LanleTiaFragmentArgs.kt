/*
 * Carries the eight navigation arguments for a screen and rebuilds them from a Bundle. fromBundle
 * reads the keys in declaration order and throws IllegalArgumentException at the first key that is
 * missing, since none has a default value. For bindtips, qrcode and deviceType it also rejects a
 * key that is present but holds null. qrcodeType, deviceProfile, deviceName and deviceSeries
 * accept a stored null, but their keys must still exist.
 */
package com.syronix.iot.union.ui.lanletia

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Nullable property types mark the arguments that may hold null; the non-null ones are enforced at
 * runtime by fromBundle.
 */
data class LanleTiaFragmentArgs(
    val bindstatus: Int,
    val bindtips: String,
    val qrcode: String,
    val qrcodeType: String?,
    val deviceProfile: String?,
    val deviceName: String?,
    val deviceSeries: String?,
    val deviceType: String
) : NavArgs {
    companion object {
        /**
         * Lets Java callers write LanleTiaFragmentArgs.fromBundle(bundle) without going through
         * Companion.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): LanleTiaFragmentArgs {
            // The class loader is set before any read so that the bundle unparcels its contents
            // with the app's loader.
            bundle.setClassLoader(LanleTiaFragmentArgs::class.java.classLoader)
            val __bindstatus : Int
            // getInt returns 0 both for an absent key and for a stored 0, so containsKey is the
            // only way to tell a missing status apart.
            if (bundle.containsKey("bindstatus")) {
                __bindstatus = bundle.getInt("bindstatus")
            } else {
                throw IllegalArgumentException("Required argument \"bindstatus\" is missing and does not have an android:defaultValue")
            }
            // Declared nullable because getString can return null; the check below narrows it so
            // it can be passed as a non-null String.
            val __bindtips : String?
            if (bundle.containsKey("bindtips")) {
                __bindtips = bundle.getString("bindtips")
                // Example: putString("bindtips", null) passes containsKey but fails here, which
                // keeps the non-null property valid.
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
            val __qrcodeType : String?
            if (bundle.containsKey("qrcodeType")) {
                // A stored null is kept as null here; only an absent key throws.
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
            val __deviceType : String?
            if (bundle.containsKey("deviceType")) {
                __deviceType = bundle.getString("deviceType")
                if (__deviceType == null) {
                    throw IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceType\" is missing and does not have an android:defaultValue")
            }
            // Arguments follow the constructor order, and the earlier null checks let the nullable
            // locals for bindtips, qrcode and deviceType fill non-null parameters.
            return LanleTiaFragmentArgs(__bindstatus, __bindtips, __qrcode, __qrcodeType, __deviceProfile,
                    __deviceName, __deviceSeries, __deviceType)
        }
    }
}
