/*
 * Holds the navigation argument for the segment-time edit screen and rebuilds it from a Bundle.
 * fromBundle sets the class loader, requires the "useTime" key, and rejects a null value.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.UseTime
import java.io.Serializable

data class TimeControlEditSegmentTimeFragmentArgs(
    val useTime: UseTime
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): TimeControlEditSegmentTimeFragmentArgs {
            // Sets the class loader so the bundle can unmarshal the UseTime object it holds.
            bundle.classLoader = TimeControlEditSegmentTimeFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("useTime")) {
                throw IllegalArgumentException("Required argument \"useTime\" is missing and does not have an android:defaultValue")
            }
            if (Parcelable::class.java.isAssignableFrom(UseTime::class.java) || Serializable::class.java.isAssignableFrom(UseTime::class.java)) {
                return TimeControlEditSegmentTimeFragmentArgs(bundle.get("useTime") as UseTime? ?: throw java.lang.IllegalArgumentException("Argument \"useTime\" is marked as non-null but was passed a null value."))
            }
            // Reached only when UseTime implements neither Parcelable nor Serializable.
            throw UnsupportedOperationException(UseTime::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
    }
}
