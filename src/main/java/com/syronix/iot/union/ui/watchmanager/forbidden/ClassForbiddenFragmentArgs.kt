/*
 * Rebuilds the class-forbidden screen's child and device ids from a navigation Bundle and throws
 * IllegalArgumentException when either key is absent, so a screen never starts with a guessed id.
 */
package com.syronix.iot.union.ui.watchmanager.forbidden

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * 上课禁用参数传递
 *
 */
data class ClassForbiddenFragmentArgs(
        val childId: Long,
        val deviceId: Long
) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClassForbiddenFragmentArgs {
            // Sets the bundle's class loader before any value is read from it.
            bundle.classLoader = ClassForbiddenFragmentArgs::class.java.classLoader
            // The key check comes first because Bundle.getLong returns 0 for a missing key, so a
            // missing id would otherwise quietly become 0.
            if (!bundle.containsKey("childId")) {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            } else {
                val childId = bundle.getLong("childId")
                // childId is checked first, so a bundle missing both keys reports only childId.
                if (!bundle.containsKey("deviceId")) {
                    throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
                } else {
                    val deviceId = bundle.getLong("deviceId")
                    return ClassForbiddenFragmentArgs(childId, deviceId)
                }
            }
        }
    }
}
