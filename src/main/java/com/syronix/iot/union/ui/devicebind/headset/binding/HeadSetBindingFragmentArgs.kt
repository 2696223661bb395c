/*
 * Carries three navigation arguments and rebuilds them from a Bundle: a bind mode, an optional
 * scan result and device info. fromBundle reads each key in turn. A missing mode falls back to
 * ScanAutoBind and a missing scan result becomes null. A missing device-info key throws, but a
 * present key holding null is accepted. The mode, scanResult and deviceInfo getters only mirror
 * the constructor properties. Equality, hashing and toString cover all three fields.
 */
package com.syronix.iot.union.ui.devicebind.headset.binding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import java.io.Serializable

class HeadSetBindingFragmentArgs(
    val mBindMode: BindMode,
    val mScanResult: ScanSuccessResult?,
    val mDeviceInfo: AddDeviceModel?
) : NavArgs {
    val mode: BindMode get() = mBindMode
    val scanResult: ScanSuccessResult? get() = mScanResult
    val deviceInfo: AddDeviceModel? get() = mDeviceInfo

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other?.javaClass != javaClass)
            return false
        other as HeadSetBindingFragmentArgs
        if (mBindMode != other.mBindMode)
            return false
        if (mScanResult != other.mScanResult)
            return false
        if (mDeviceInfo != other.mDeviceInfo)
            return false
        return true
    }

    override fun hashCode(): Int {
        var result = mBindMode.hashCode()
        // This is a 31-multiplier fold that uses 0 for null. For example, a mode hash h with both
        // other fields null gives 31*(31*h+0)+0 = 961*h.
        result = 31 * result + (mScanResult?.hashCode() ?: 0)
        result = 31 * result + (mDeviceInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HeadSetBindingFragmentArgs(mBindMode=" + mBindMode + ", mScanResult=" + mScanResult +
                ", mDeviceInfo=" + mDeviceInfo + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HeadSetBindingFragmentArgs {
            bundle.classLoader = HeadSetBindingFragmentArgs::class.java.classLoader
            val __mode: BindMode
            __mode = if (bundle.containsKey("mBindMode")) {
                // The check looks at the declared type, not the stored value. Every enum is
                // Serializable through java.lang.Enum, so this branch never throws for BindMode.
                if (!Parcelable::class.java.isAssignableFrom(BindMode::class.java) &&
                    !Serializable::class.java.isAssignableFrom(BindMode::class.java)
                ) {
                    throw UnsupportedOperationException(BindMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // A key that is present but holds null throws here instead of using the
                    // default, and a value of another type makes the cast throw
                    // ClassCastException.
                    bundle.get("mBindMode") as BindMode?
                        ?: throw IllegalArgumentException("Argument \"mBindMode\" is marked as non-null but was passed a null value.")
                }
            } else {
                BindMode.ScanAutoBind
            }

            val __scanResult: ScanSuccessResult?
            __scanResult = if (bundle.containsKey("mScanResult")) {
                if (!Parcelable::class.java.isAssignableFrom(ScanSuccessResult::class.java) &&
                    !Serializable::class.java.isAssignableFrom(
                        ScanSuccessResult::class.java
                    )
                ) {
                    throw UnsupportedOperationException(ScanSuccessResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // Unlike the mode, a stored null is accepted here without error.
                    bundle.get("mScanResult") as ScanSuccessResult?
                }
            } else {
                null
            }

            // Only this key has no fallback and throws when absent. The value read below is not
            // null-checked, so mDeviceInfo can still end up null.
            if (!bundle.containsKey("mDeviceInfo")) {
                throw IllegalArgumentException("Required argument \"mDeviceInfo\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java) &&
                !Serializable::class.java.isAssignableFrom(
                    AddDeviceModel::class.java
                )
            ) {
                throw UnsupportedOperationException(AddDeviceModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                val device = bundle.get("mDeviceInfo") as AddDeviceModel?
                return HeadSetBindingFragmentArgs(__mode, __scanResult, device)
            }
        }
    }
}
