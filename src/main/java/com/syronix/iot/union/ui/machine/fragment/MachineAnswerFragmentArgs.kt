/*
 * Turns a Bundle into MachineAnswerFragmentArgs, the typed arguments of a destination that gets a
 * Device, a child id, two titles, two integer image values and a flag. fromBundle checks the keys
 * one after another, starting with device, and throws at the first required key that is absent or
 * null. showClickNext is the only optional argument: if its key is missing, it is false rather
 * than an error. The Device comes from an untyped get and a cast, after a class-level check that
 * Device is Parcelable or Serializable.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

/**
 * fromBundle builds this with positional arguments, so reordering same-typed properties such as
 * openImage and closeImage, or mainTitle and subTitle, would swap their values without any error.
 */
data class MachineAnswerFragmentArgs(
    val device: Device,
    val childId: Long,
    val mainTitle: String,
    val subTitle: String,
    val openImage: Int,
    val closeImage: Int,
    val showClickNext: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MachineAnswerFragmentArgs {
            // Set before any read so that a parcelled Device can be rebuilt with this class's
            // loader.
            bundle.setClassLoader(MachineAnswerFragmentArgs::class.java.classLoader)
            val __device : Device?
            if (bundle.containsKey("device")) {
                // The check is on the Device class itself, so its result is the same for every
                // call.
                if (Parcelable::class.java.isAssignableFrom(Device::class.java) ||
                        Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    // A stored null passes this nullable cast and is rejected just below; a value
                    // of a different type throws ClassCastException here.
                    __device = bundle.get("device") as Device?
                } else {
                    throw UnsupportedOperationException(Device::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__device == null) {
                    throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
            }
            val __childId : Long
            if (bundle.containsKey("childId")) {
                __childId = bundle.getLong("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            val __mainTitle : String?
            if (bundle.containsKey("mainTitle")) {
                // getString returns null both for a stored null and for a non-String value under
                // this key, so the check below rejects both cases.
                __mainTitle = bundle.getString("mainTitle")
                if (__mainTitle == null) {
                    throw IllegalArgumentException("Argument \"mainTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mainTitle\" is missing and does not have an android:defaultValue")
            }
            val __subTitle : String?
            if (bundle.containsKey("subTitle")) {
                __subTitle = bundle.getString("subTitle")
                if (__subTitle == null) {
                    throw IllegalArgumentException("Argument \"subTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"subTitle\" is missing and does not have an android:defaultValue")
            }
            val __openImage : Int
            if (bundle.containsKey("openImage")) {
                // Any int is accepted with no range check, and a key holding a non-int reads as 0.
                __openImage = bundle.getInt("openImage")
            } else {
                throw IllegalArgumentException("Required argument \"openImage\" is missing and does not have an android:defaultValue")
            }
            val __closeImage : Int
            if (bundle.containsKey("closeImage")) {
                __closeImage = bundle.getInt("closeImage")
            } else {
                throw IllegalArgumentException("Required argument \"closeImage\" is missing and does not have an android:defaultValue")
            }
            val __showClickNext : Boolean
            if (bundle.containsKey("showClickNext")) {
                __showClickNext = bundle.getBoolean("showClickNext")
            } else {
                // Absent means false; a present key whose value is not a Boolean also reads as
                // false through getBoolean.
                __showClickNext = false
            }
            // Only reached after all six required keys were present and non-null.
            return MachineAnswerFragmentArgs(__device, __childId, __mainTitle, __subTitle,
                    __openImage, __closeImage, __showClickNext)
        }
    }
}
