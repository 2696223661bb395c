/*
 * Holds the two required Long navigation arguments for the focus-mode page and rebuilds them from
 * a Bundle.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/** 专注模式页面参数 */
data class ConcentrationPatternFragmentArgs(
    val childId: Long,
    val deviceId: Long,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConcentrationPatternFragmentArgs {
            // The class loader is set on the bundle before any values are read.
            bundle.classLoader = ConcentrationPatternFragmentArgs::class.java.classLoader
            val __childId : Long
            // Each key must be present, otherwise IllegalArgumentException is thrown, because
            // neither argument has a default value.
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
            return ConcentrationPatternFragmentArgs(__childId, __deviceId)
        }
    }
}
