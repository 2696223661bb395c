/*
 * Holds the six navigation arguments for the correct-search history detail screen and rebuilds
 * them from a Bundle. fromBundle reads the keys one by one in a fixed order. It throws
 * IllegalArgumentException when any of the five required keys is missing. fromPisouDetail is the
 * only optional key and falls back to false.
 */
package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class CorrectSearchHistoryDetailFragmentArgs(
        val childId: Long,
        val historyId: Long,
        val deviceId: Long,
        val content: String?,
        val tidStamp: Long,
        val fromPisouDetail: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CorrectSearchHistoryDetailFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read, so
            // any unparcelling during the reads uses it.
            bundle.classLoader = CorrectSearchHistoryDetailFragmentArgs::class.java.classLoader
            val childId : Long
            if (bundle.containsKey("childId")) {
                childId = bundle.getLong("childId")
            } else {
                // The checks run in a fixed order, so a bundle missing several keys reports only
                // the first one, starting with childId.
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val historyId : Long
            if (bundle.containsKey("historyId")) {
                historyId = bundle.getLong("historyId")
            } else {
                throw IllegalArgumentException("Required argument \"historyId\" is missing and does not have an android:defaultValue")
            }
            val deviceId : Long
            if (bundle.containsKey("deviceId")) {
                deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            // The key must be present, but its value may be null, because getString returns null
            // for a key stored with a null value.
            val content : String?
            if (bundle.containsKey("content")) {
                content = bundle.getString("content")
            } else {
                throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
            }
            val tidStamp : Long
            if (bundle.containsKey("tidStamp")) {
                tidStamp = bundle.getLong("tidStamp")
            } else {
                throw IllegalArgumentException("Required argument \"tidStamp\" is missing and does not have an android:defaultValue")
            }
            val fromPisouDetail : Boolean
            if (bundle.containsKey("fromPisouDetail")) {
                fromPisouDetail = bundle.getBoolean("fromPisouDetail")
            } else {
                // A missing key gives false instead of an exception, so callers may leave this key
                // out.
                fromPisouDetail = false
            }
            return CorrectSearchHistoryDetailFragmentArgs(childId, historyId, deviceId,
                    content, tidStamp, fromPisouDetail)
        }
    }
}
