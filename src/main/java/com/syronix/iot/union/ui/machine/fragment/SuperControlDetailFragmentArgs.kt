/*
 * Rebuilds the arguments of a control detail screen from a Bundle. The three numeric arguments are
 * checked first in the order deviceId, childId and fromMsg, followed by a non-null
 * PadSuperControl, and the first failing check throws. Unlike the preview arguments, fromMsg is
 * read here from the key "fromMsg".
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.PadSuperControl
import java.io.Serializable

data class SuperControlDetailFragmentArgs(
    val deviceId: Long,
    val childId: Long,
    val fromMsg: Int,
    val padSuperControl: PadSuperControl
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SuperControlDetailFragmentArgs {
            // Set before padSuperControl is read so that the stored object is unparceled with this
            // class's loader.
            bundle.classLoader = SuperControlDetailFragmentArgs::class.java.classLoader
            val deviceId: Long
            if (bundle.containsKey("deviceId")) {
                deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }

            val childId: Long
            if (bundle.containsKey("childId")) {
                childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }

            val fromMsg: Int
            if (bundle.containsKey("fromMsg")) {
                fromMsg = bundle.getInt("fromMsg")
            } else {
                throw IllegalArgumentException("Required argument \"fromMsg\" is missing and does not have an android:defaultValue")
            }

            val padSuperControl: PadSuperControl?
            if (bundle.containsKey("padSuperControl")) {
                // The type is checked before reading, and UnsupportedOperationException is thrown
                // if PadSuperControl cannot be stored in a Bundle at all.
                if (!Parcelable::class.java.isAssignableFrom(PadSuperControl::class.java) && !Serializable::class.java.isAssignableFrom(
                        PadSuperControl::class.java
                    )
                ) {
                    throw UnsupportedOperationException(PadSuperControl::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // The cast targets a nullable type, so a stored null reaches the explicit check
                // below instead of failing inside the cast.
                padSuperControl = bundle.get("padSuperControl") as PadSuperControl?
                if (padSuperControl == null) {
                    throw IllegalArgumentException("Argument \"padSuperControl\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"padSuperControl\" is missing and does not have an android:defaultValue")
            }

            // For example, a Bundle with deviceId 7, childId 3, fromMsg 1 and a PadSuperControl
            // yields those four values. If only fromMsg is removed, the call throws even though
            // the other keys are present.
            return SuperControlDetailFragmentArgs(deviceId, childId, fromMsg, padSuperControl)
        }
    }
}
