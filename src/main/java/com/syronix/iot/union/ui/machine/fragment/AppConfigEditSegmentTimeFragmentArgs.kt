/*
 * Rebuilds the navigation arguments for the segment-time editing screen from a Bundle. It requires
 * a non-null PadSegmentTime and an Int preInstall, and fromBundle throws rather than substituting
 * defaults when either is absent or invalid.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.PadSegmentTime
import java.io.Serializable

data class AppConfigEditSegmentTimeFragmentArgs(
    val padSegmentTime: PadSegmentTime,
    val preInstall: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppConfigEditSegmentTimeFragmentArgs {
            // The class loader is set first so the stored PadSegmentTime can be unmarshalled with
            // this app's classes when get is called below.
            bundle.setClassLoader(AppConfigEditSegmentTimeFragmentArgs::class.java.classLoader)
            val __padSegmentTime : PadSegmentTime?
            if (bundle.containsKey("padSegmentTime")) {
                // Only types a Bundle can hold, Parcelable or Serializable, are read; any other
                // type is refused with UnsupportedOperationException before the cast.
                if (Parcelable::class.java.isAssignableFrom(PadSegmentTime::class.java) ||
                        Serializable::class.java.isAssignableFrom(PadSegmentTime::class.java)) {
                    __padSegmentTime = bundle.get("padSegmentTime") as PadSegmentTime?
                } else {
                    throw UnsupportedOperationException(PadSegmentTime::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__padSegmentTime == null) {
                    throw IllegalArgumentException("Argument \"padSegmentTime\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"padSegmentTime\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // preInstall is checked for presence only, because getInt would silently return 0 for
            // a missing key.
            if (!bundle.containsKey("preInstall")) {
                throw IllegalArgumentException("Required argument \"preInstall\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return AppConfigEditSegmentTimeFragmentArgs(__padSegmentTime, bundle.getInt("preInstall"))
        }
    }
}
