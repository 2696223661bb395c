/*
 * Holds the four required string arguments for the bind-password screen and rebuilds them from a
 * Bundle. The navArgs() delegate in the fragment reaches this class through the static fromBundle,
 * which is why that method is marked @JvmStatic. Equality, hashing and toString cover all four
 * fields, so two instances built from the same strings are interchangeable.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class InputNewPasswordForBindPadFragmentArgs(
    val qrcode: String,
    val type: String,
    val cids: String,
    val series: String
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InputNewPasswordForBindPadFragmentArgs) return false

        if (qrcode != other.qrcode) return false
        if (type != other.type) return false
        if (cids != other.cids) return false
        if (series != other.series) return false

        return true
    }

    /**
     * Uses the usual multiply-by-31 fold in field order. For example, if all four fields are "a"
     * (hash 97), the fold gives 97, then 3104, then 96321, and finally 2986048.
     */
    override fun hashCode(): Int {
        var result = qrcode.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + cids.hashCode()
        result = 31 * result + series.hashCode()
        return result
    }

    override fun toString(): String {
        return "InputNewPasswordForBindPadFragmentArgs(qrcode=$qrcode, type=$type, cids=$cids, series=$series)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InputNewPasswordForBindPadFragmentArgs {
            // The class loader is set before any read, so the Bundle unparcels with this class's
            // loader.
            bundle.classLoader = InputNewPasswordForBindPadFragmentArgs::class.java.classLoader
            // Each argument goes through the same check, and the checks run in declaration order,
            // so the first failing key decides the exception. A key that is absent and a key that
            // is present but mapped to null produce two different IllegalArgumentException
            // messages.
            val __qrcode : String?
            if (bundle.containsKey("qrcode")) {
                __qrcode = bundle.getString("qrcode")
                if (__qrcode == null) {
                    throw IllegalArgumentException("Argument \"qrcode\" is marked as non-null but was passed a null value.")
                }
            } else {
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
            return InputNewPasswordForBindPadFragmentArgs(__qrcode, __type, __cids, __series)
        }
    }
}
