/*
 * Carries the seven navigation arguments for the add-child screen and rebuilds them from a Bundle.
 * The companion's fromBundle reads each key in turn and passes the values to the constructor in
 * declaration order. It fails fast when the required from key is absent and fills null or false
 * for the others. equals, hashCode and toString all cover the same seven properties, so two
 * instances built from bundles with the same contents compare equal.
 */
package com.syronix.iot.union.ui.userprofile.create

import android.os.Bundle
import androidx.navigation.NavArgs

class AddChildFragmentArgs(
    val from: Int,
    val sn: String?,
    val deviceType: String?,
    val deviceSeries: String?,
    val qrcode: String?,
    val qrcodeType: String?,
    val withBind: Boolean
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddChildFragmentArgs) return false

        if (from != other.from) return false
        if (sn != other.sn) return false
        if (deviceType != other.deviceType) return false
        if (deviceSeries != other.deviceSeries) return false
        if (qrcode != other.qrcode) return false
        if (qrcodeType != other.qrcodeType) return false
        if (withBind != other.withBind) return false

        return true
    }

    /**
     * Folds each property into the result with the usual 31 multiplier, using 0 for a null string
     * and 1 or 0 for withBind, so instances that are equal by equals always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = from
        result = 31 * result + (sn?.hashCode() ?: 0)
        result = 31 * result + (deviceType?.hashCode() ?: 0)
        result = 31 * result + (deviceSeries?.hashCode() ?: 0)
        result = 31 * result + (qrcode?.hashCode() ?: 0)
        result = 31 * result + (qrcodeType?.hashCode() ?: 0)
        result = 31 * result + (if (withBind) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AddChildFragmentArgs(from=$from, sn=$sn, deviceType=$deviceType, deviceSeries=$deviceSeries, qrcode=$qrcode, qrcodeType=$qrcodeType, withBind=$withBind)"
    }

    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle): AddChildFragmentArgs {
            // Sets the class loader before any read so the bundle unparcels its values with this
            // app's classes.
            bundle.setClassLoader(AddChildFragmentArgs::class.java.classLoader)
            val __from : Int
            if (bundle.containsKey("from")) {
                __from = bundle.getInt("from")
            } else {
                // No default exists for from, so a bundle without it cannot produce an instance
                // and the caller gets this exception instead.
                throw IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue")
            }

            val __sn : String?
            if (bundle.containsKey("sn")) {
                // A key that is present but holds null also yields null here, the same as a
                // missing key.
                __sn = bundle.getString("sn")
            } else {
                __sn = null
            }

            val __deviceType : String?
            if (bundle.containsKey("deviceType")) {
                __deviceType = bundle.getString("deviceType")
            } else {
                __deviceType = null
            }

            val __deviceSeries : String?
            if (bundle.containsKey("deviceSeries")) {
                __deviceSeries = bundle.getString("deviceSeries")
            } else {
                __deviceSeries = null
            }

            val __qrcode : String?
            if (bundle.containsKey("qrcode")) {
                __qrcode = bundle.getString("qrcode")
            } else {
                __qrcode = null
            }

            val __qrcodeType : String?
            if (bundle.containsKey("qrcodeType")) {
                __qrcodeType = bundle.getString("qrcodeType")
            } else {
                __qrcodeType = null
            }

            val __withBind : Boolean
            if (bundle.containsKey("withBind")) {
                __withBind = bundle.getBoolean("withBind")
            } else {
                // Absence means false, so a bundle with no withBind entry reads the same as one
                // that stores false.
                __withBind = false
            }
            return AddChildFragmentArgs(__from, __sn, __deviceType, __deviceSeries, __qrcode, __qrcodeType, __withBind)
        }
    }
}
