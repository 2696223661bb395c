/*
 * Holds the two navigation arguments of the word-detail pager: a possibly null string for the word
 * detail list, and the index of the item to show first. fromBundle rebuilds them from a Bundle and
 * throws if either key is absent. equals, hashCode and toString cover both fields, so two
 * instances with the same values compare equal.
 */
package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

class WordDetailPagerFragmentArgs(
    val wordDetailListStr:String?,
    val defaultCurrentItem:Int
):NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WordDetailPagerFragmentArgs) return false
        if (wordDetailListStr != other.wordDetailListStr) return false
        return defaultCurrentItem == other.defaultCurrentItem
    }

    override fun hashCode(): Int {
        // A null string hashes as 0, so with defaultCurrentItem 3 the result is 31 * 0 + 3 = 3.
        var result = wordDetailListStr?.hashCode() ?: 0
        result = 31 * result + defaultCurrentItem
        return result
    }

    override fun toString(): String {
        return "WordDetailPagerFragmentArgs(wordDetailListStr=$wordDetailListStr, defaultCurrentItem=$defaultCurrentItem)"
    }

    companion object{
        @JvmStatic
        fun fromBundle(bundle:Bundle): WordDetailPagerFragmentArgs {
            // Sets the loader the Bundle uses to unparcel its values before any value is read.
            bundle.classLoader = WordDetailPagerFragmentArgs::class.java.classLoader
            val wordDetailListStr = with(bundle) {
                // A key that is present but holds null still passes and yields a null string; only
                // an absent key throws.
                if (containsKey("wordDetailListStr")) {
                    getString("wordDetailListStr")
                } else {
                    throw IllegalArgumentException("Required argument \"wordDetailListStr\" is missing and does not have an android:defaultValue")
                }
            }
            val defaultCurrentItem = with(bundle) {
                if (containsKey("defaultCurrentItem")) {
                    getInt("defaultCurrentItem")
                } else {
                    throw IllegalArgumentException("Required argument \"defaultCurrentItem\" is missing and does not have an android:defaultValue")
                }
            }

            return WordDetailPagerFragmentArgs(wordDetailListStr,defaultCurrentItem)
        }
    }
}
