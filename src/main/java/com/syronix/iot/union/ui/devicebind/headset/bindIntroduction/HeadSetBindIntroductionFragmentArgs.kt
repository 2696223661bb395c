/*
 * Holds one required AddDeviceModel navigation argument and rebuilds it from a Bundle. fromBundle
 * checks three things in order: the key exists, AddDeviceModel is Parcelable or Serializable, and
 * the stored value is non-null. It throws if any check fails. Equality, hashing and the string
 * form all depend on mDeviceInfo alone.
 */
package com.syronix.iot.union.ui.devicebind.headset.bindIntroduction

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import java.io.Serializable

class HeadSetBindIntroductionFragmentArgs(val mDeviceInfo: AddDeviceModel) : NavArgs  {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // Compares exact runtime classes, so an instance of a subclass is never equal.
        if (other?.javaClass != javaClass)
            return false
        other as HeadSetBindIntroductionFragmentArgs
        if (mDeviceInfo != other.mDeviceInfo)
            return false
        return true
    }

    override fun hashCode(): Int {
        return mDeviceInfo.hashCode()
    }

    override fun toString(): String {
        return "HeadSetBindIntroductionFragmentArgs(mDeviceInfo=" + mDeviceInfo + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HeadSetBindIntroductionFragmentArgs {
            // The class loader is set before reading so that custom Parcelable values in the
            // bundle can be unmarshalled with this module's classes.
            bundle.classLoader = HeadSetBindIntroductionFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("mDeviceInfo")) {
                throw IllegalArgumentException("Required argument \"mDeviceInfo\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java) && !Serializable::class.java.isAssignableFrom(
                    AddDeviceModel::class.java
                )
            ) {
                // This depends only on AddDeviceModel's declared type, not on the bundle's
                // contents, so it gives the same outcome on every call.
                throw UnsupportedOperationException(AddDeviceModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // An explicit null under the key reaches the null check below; a value of another
                // type makes the cast throw ClassCastException.
                val deviceInfo: AddDeviceModel? = bundle.get("mDeviceInfo") as AddDeviceModel?
                if (deviceInfo == null) {
                    throw IllegalArgumentException("Argument \"mDeviceInfo\" is marked as non-null but was passed a null value.")
                } else {
                    return HeadSetBindIntroductionFragmentArgs(deviceInfo)
                }
            }
        }
    }
}
