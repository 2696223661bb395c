/*
 * Holds the navigation arguments for a pager of poem details: an array of PoemDetail items and the
 * index of the item to show first. fromBundle reads both values from a Bundle. It throws
 * IllegalArgumentException when either key is absent or when the array is null. equals and
 * hashCode compare the array by its contents instead of by reference.
 */
package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class PoemDetailPagerFragmentArgs(
    val poemDetailList: Array<com.syronix.iot.union.mid.app_api.bean.PoemDetail>,
    val defaultCurrentItem: Int
) : NavArgs {

    /**
     * Data class equality would compare the arrays by reference, so contentEquals is used instead:
     * two argument sets holding different array objects with equal PoemDetail elements count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PoemDetailPagerFragmentArgs) return false

        if (!poemDetailList.contentEquals(other.poemDetailList)) return false
        if (defaultCurrentItem != other.defaultCurrentItem) return false

        return true
    }

    override fun hashCode(): Int {
        // Agrees with equals by hashing the array's contents. For example, a content hash of 5 and
        // defaultCurrentItem 2 give 31 * 5 + 2 = 157.
        var result = poemDetailList.contentHashCode()
        result = 31 * result + defaultCurrentItem
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PoemDetailPagerFragmentArgs {
            // Uses this class's loader so the Parcelable PoemDetail elements can be unmarshalled.
            bundle.classLoader = PoemDetailPagerFragmentArgs::class.java.classLoader
            val __poemDetailList : Array<com.syronix.iot.union.mid.app_api.bean.PoemDetail>?
            if (bundle.containsKey("poemDetailList")) {
                // getParcelableArray returns Parcelable elements, so each one is cast to
                // PoemDetail and copied into a typed array; an element of another type throws
                // ClassCastException here.
                @Suppress("UNCHECKED_CAST", "DEPRECATION")
                __poemDetailList = bundle.getParcelableArray("poemDetailList")?.map { it as com.syronix.iot.union.mid.app_api.bean.PoemDetail }?.toTypedArray()
            } else {
                throw IllegalArgumentException("Required argument \"poemDetailList\" is missing and does not have an android:defaultValue")
            }
            // Covers a key that is present but holds null, which the missing-key branch above does
            // not catch.
            if(__poemDetailList == null){
                throw IllegalArgumentException("Argument \"poemDetailList\" is marked as non-null but was passed a null value.")
            }
            val __defaultCurrentItem : Int
            // getInt would quietly return 0 for a missing key, so presence is checked first.
            if (bundle.containsKey("defaultCurrentItem")) {
                __defaultCurrentItem = bundle.getInt("defaultCurrentItem")
            } else {
                throw IllegalArgumentException("Required argument \"defaultCurrentItem\" is missing and does not have an android:defaultValue")
            }
            return PoemDetailPagerFragmentArgs(__poemDetailList, __defaultCurrentItem)
        }
    }
}
