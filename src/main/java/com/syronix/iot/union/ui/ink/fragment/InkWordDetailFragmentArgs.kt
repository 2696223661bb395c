/*
 * Holds the word detail screen's single navigation argument and rebuilds it from a Bundle.
 * fromBundle sets the class loader, then requires the "bookWordsItem" key, a Parcelable or
 * Serializable type, and a non-null value. Any failed check throws, so a returned instance always
 * holds a non-null item.
 */
package com.syronix.iot.union.ui.ink.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.BookWordsItem
import java.io.Serializable

data class InkWordDetailFragmentArgs(
        val bookWordsItem: BookWordsItem
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InkWordDetailFragmentArgs {
            // Without this class's loader, the Bundle may be unable to load the BookWordsItem
            // class when reading the stored object.
            bundle.classLoader = InkWordDetailFragmentArgs::class.java.classLoader
            val __bookWordsItem : BookWordsItem?
            if (bundle.containsKey("bookWordsItem")) {
                // Checked at runtime on the class itself; any other type throws
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(BookWordsItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(BookWordsItem::class.java)) {
                    __bookWordsItem = bundle.get("bookWordsItem") as BookWordsItem?
                } else {
                    throw UnsupportedOperationException(BookWordsItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected too, because the constructor
                // parameter is non-null.
                if (__bookWordsItem == null) {
                    throw IllegalArgumentException("Argument \"bookWordsItem\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default value, so a Bundle without the key cannot produce arguments.
                throw IllegalArgumentException("Required argument \"bookWordsItem\" is missing and does not have an android:defaultValue")
            }
            return InkWordDetailFragmentArgs(__bookWordsItem)
        }
    }
}
