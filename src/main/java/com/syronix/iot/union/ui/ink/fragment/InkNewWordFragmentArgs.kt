/*
 * Rebuilds the new word screen's navigation arguments from a Bundle. Unlike the image detail args,
 * wordTitle and url are optional and become empty strings when their keys are absent. The keys
 * "device_id", "child_id" and "id" are required and throw IllegalArgumentException when missing.
 */
package com.syronix.iot.union.ui.ink.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class InkNewWordFragmentArgs(
    val wordTitle: String,
    val url: String,
    val deviceId: Long,
    val childId:Long,
    val id: String
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromBundle(bundle: Bundle): InkNewWordFragmentArgs {
            bundle.classLoader = InkNewWordFragmentArgs::class.java.classLoader
            // A key that is present but holds null still throws, so only an absent key gets the
            // empty default. For example, no "wordTitle" key gives "", but "wordTitle" mapped to
            // null fails.
            val wordTitle = if (bundle.containsKey("wordTitle")) {
                bundle.getString("wordTitle")
                    ?: throw IllegalArgumentException("Argument \"wordTitle\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            val url = if (bundle.containsKey("url")) {
                bundle.getString("url")
                    ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            // Keys are required from here on. For example, a bundle holding only "url" fails here
            // at "device_id".
            if (!bundle.containsKey("device_id")) {
                throw IllegalArgumentException("Required argument \"device_id\" is missing and does not have an android:defaultValue")
            }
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

            return InkNewWordFragmentArgs(wordTitle, url, deviceId, childId, id)
        }
    }
}
