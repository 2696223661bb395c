/*
 * Holds the device id argument for the sync page and rebuilds it from a Bundle. fromBundle
 * requires the "device_id" key and returns its long value, and it throws IllegalArgumentException
 * when the key is absent.
 */
package com.syronix.iot.union.ui.ink.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class InkDictionarySyncPageFragmentArgs(val deviceId:Long):NavArgs{

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): InkDictionarySyncPageFragmentArgs {
            // Points the Bundle at this class's loader before any value is read from it.
            bundle.setClassLoader(InkDictionarySyncPageFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("device_id")) {
                val deviceId = bundle.getLong("device_id")
                return InkDictionarySyncPageFragmentArgs(deviceId)
            } else {
                throw IllegalArgumentException("Required argument \"device_id\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
