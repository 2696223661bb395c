package com.syronix.iot.union.ui.ink.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the dictionary word list page, as InkNavDirections.ActionInkDictionaryDetailListFragment puts them. */
data class InkDictionaryDetailListFragmentArgs(
    val bookId: Int,
    val title: String,
    val deviceId: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InkDictionaryDetailListFragmentArgs {
            bundle.classLoader = InkDictionaryDetailListFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("book_id")) {
                throw IllegalArgumentException("Required argument \"book_id\" is missing and does not have an android:defaultValue")
            }
            val title: String = bundle.getString("title")
                ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("device_id")) {
                throw IllegalArgumentException("Required argument \"device_id\" is missing and does not have an android:defaultValue")
            }
            return InkDictionaryDetailListFragmentArgs(bundle.getInt("book_id"), title, bundle.getLong("device_id"))
        }
    }
}
