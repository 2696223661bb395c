/*
 * Rebuilds the arguments of a navigation destination from an Android Bundle into an immutable
 * NavArgs data class. fromBundle reads each key in declaration order. The first missing key, or a
 * null value for a non-null argument, throws, so a partly filled instance is never returned.
 * Numbers come from typed getters and childName from getString. PadSuperControl comes from an
 * untyped get and a cast, which is tried only after a class-level check that the type is
 * Parcelable or Serializable.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.PadSuperControl
import java.io.Serializable

/**
 * Each property is read from the Bundle key of the same name; as a data class, two instances
 * holding equal values compare equal.
 */
data class FeatureControlDetailFragmentArgs(
    val deviceId: Long,
    val childId: Long,
    val childName: String,
    val fromMsg: Int,
    val padSuperControl: PadSuperControl
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FeatureControlDetailFragmentArgs {
            // The loader is set before the first read, so the PadSuperControl value can be rebuilt
            // if the bundle still holds parcelled data.
            bundle.setClassLoader(FeatureControlDetailFragmentArgs::class.java.classLoader)
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                // containsKey proves only that the key exists; getLong returns 0 if the stored
                // value is not a Long.
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val __childId : Long
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __childName : String?
            if (bundle.containsKey("childName")) {
                __childName = bundle.getString("childName")
                // A key can exist with a null value, for example after putString("childName",
                // null); containsKey is then true, and this check rejects it.
                if (__childName == null) {
                    throw IllegalArgumentException("Argument \"childName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"childName\" is missing and does not have an android:defaultValue")
            }
            val __fromMsg : Int
            if (bundle.containsKey("fromMsg")) {
                __fromMsg = bundle.getInt("fromMsg")
            } else {
                throw IllegalArgumentException("Required argument \"fromMsg\" is missing and does not have an android:defaultValue")
            }
            val __padSuperControl : PadSuperControl?
            if (bundle.containsKey("padSuperControl")) {
                // The test looks at the class, not the stored value, so if PadSuperControl
                // implemented neither interface, every call with this key present would throw
                // here.
                if (Parcelable::class.java.isAssignableFrom(PadSuperControl::class.java) ||
                        Serializable::class.java.isAssignableFrom(PadSuperControl::class.java)) {
                    // The cast to the nullable type lets a stored null reach the check below; a
                    // value of another type fails the cast with ClassCastException.
                    __padSuperControl = bundle.get("padSuperControl") as PadSuperControl?
                } else {
                    throw UnsupportedOperationException(PadSuperControl::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__padSuperControl == null) {
                    throw IllegalArgumentException("Argument \"padSuperControl\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"padSuperControl\" is missing and does not have an android:defaultValue")
            }
            // Reached only when all five arguments were present and non-null.
            return FeatureControlDetailFragmentArgs(__deviceId, __childId, __childName, __fromMsg,
                    __padSuperControl)
        }
    }
}
