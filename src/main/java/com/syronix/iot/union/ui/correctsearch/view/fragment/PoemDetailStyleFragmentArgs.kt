/*
 * Holds the two arguments the style fragment reads: a nullable correction string and a device id.
 * fromBundle requires both keys to be present, but the correction string may hold null.
 */
package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class PoemDetailStyleFragmentArgs(
    val correctionStr: String?,
    val deviceId: Long
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PoemDetailStyleFragmentArgs) return false

        // Kotlin's != on String? compares with equals and is null-safe, so two null strings count
        // as equal.
        if (correctionStr != other.correctionStr) return false
        if (deviceId != other.deviceId) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode() gives 0 for null, so a null correctionStr with deviceId 7
        // hashes to 31 * 0 + 7 = 7.
        var result = correctionStr.hashCode()
        result = 31 * result + deviceId.hashCode()
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PoemDetailStyleFragmentArgs {
            bundle.classLoader = PoemDetailStyleFragmentArgs::class.java.classLoader
            val __correctionStr : String?
            if (bundle.containsKey("correctionStr")) {
                // A present key holding null is accepted here, unlike the pager arguments, which
                // reject a null array.
                __correctionStr = bundle.getString("correctionStr")
            } else {
                throw IllegalArgumentException("Required argument \"correctionStr\" is missing and does not have an android:defaultValue")
            }
            val __deviceId : Long
            // getLong returns 0 for a missing key, so presence is checked first.
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return PoemDetailStyleFragmentArgs(__correctionStr, __deviceId)
        }
    }
}
