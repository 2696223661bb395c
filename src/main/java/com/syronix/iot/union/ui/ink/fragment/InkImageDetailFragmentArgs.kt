/*
 * Holds the four navigation arguments of the image detail screen and rebuilds them from a Bundle.
 * fromBundle reads the keys "url", "device_id", "child_id" and "id" into url, deviceId, childId
 * and id. Every key is required, and it throws IllegalArgumentException when a key is absent or
 * when a string key holds null.
 */
package com.syronix.iot.union.ui.ink.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class InkImageDetailFragmentArgs(
    val url: String,
    val deviceId: Long,
    val childId:Long,
    val id: String
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromBundle(bundle: Bundle): InkImageDetailFragmentArgs {
            // The class loader is set before any read, so stored values are unmarshalled with this
            // class's loader.
            bundle.classLoader = InkImageDetailFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("url")) {
                throw java.lang.IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val url: String = bundle.getString("url")
                ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("device_id")) {
                throw IllegalArgumentException("Required argument \"device_id\" is missing and does not have an android:defaultValue")
            }
            // getLong is reached only after containsKey succeeds. For example,
            // {"url":"u","device_id":5,"child_id":7,"id":"a"} yields (u, 5, 7, a), while a bundle
            // without "child_id" throws before id is read.
            val deviceId: Long = bundle.getLong("device_id")
            if (!bundle.containsKey("child_id")) {
                throw IllegalArgumentException("Required argument \"child_id\" is missing and does not have an android:defaultValue")
            }
            val childId: Long = bundle.getLong("child_id")
            if (!bundle.containsKey("id")) {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val id: String = bundle.getString("id")
                ?: throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")

            return InkImageDetailFragmentArgs(url, deviceId, childId, id)
        }
    }
}
