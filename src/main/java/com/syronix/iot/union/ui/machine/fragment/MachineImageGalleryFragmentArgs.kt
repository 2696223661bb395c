/*
 * Holds the gallery's navigation arguments, a required urls array and an index defaulting to 0,
 * and rebuilds them from a Bundle, throwing IllegalArgumentException when urls is missing or
 * stored as null.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class MachineImageGalleryFragmentArgs(
    val urls: Array<String>,
    val index: Int = 0
) : NavArgs {

    /**
     * Compares urls by contents, since the data-class default compares arrays by reference;
     * hashCode matches this by using contentHashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as MachineImageGalleryFragmentArgs

        if (!urls.contentEquals(other.urls)) return false
        if (index != other.index) return false

        return true
    }

    override fun hashCode(): Int {
        var result = urls.contentHashCode()
        result = 31 * result + index
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MachineImageGalleryFragmentArgs {
            bundle.classLoader = MachineImageGalleryFragmentArgs::class.java.classLoader
            val __urls : Array<String>?
            if (bundle.containsKey("urls")) {
                __urls = bundle.getStringArray("urls")
                if (__urls == null) {
                    throw IllegalArgumentException("Argument \"urls\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"urls\" is missing and does not have an android:defaultValue")
            }
            val __index : Int
            // An absent index falls back to 0, the same default as the constructor.
            if (bundle.containsKey("index")) {
                __index = bundle.getInt("index")
            } else {
                __index = 0
            }
            return MachineImageGalleryFragmentArgs(__urls, __index)
        }
    }
}
