/*
 * Carries the two required navigation arguments for the lamp bind screen, a scan result and a
 * device model, and rebuilds them from a Bundle. fromBundle reads each key in turn and throws if a
 * key is absent, its value is null, or its declared type is neither Parcelable nor Serializable,
 * so a returned instance always holds both values. equals and hashCode compare both fields, so two
 * argument sets with equal values count as the same.
 */
package com.syronix.iot.union.ui.devicebind.lamp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import java.io.Serializable

class LampBindFragmentArgs(
    val mScanResult: ScanSuccessResult,
    val mDeviceInfo: AddDeviceModel
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LampBindFragmentArgs) return false

        if (mScanResult != other.mScanResult) return false
        if (mDeviceInfo != other.mDeviceInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mScanResult.hashCode()
        // The usual 31-multiplier combination over the same two fields equals compares, so equal
        // instances give equal hashes.
        result = 31 * result + mDeviceInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "LampBindFragmentArgs(mScanResult=$mScanResult, mDeviceInfo=$mDeviceInfo)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LampBindFragmentArgs {
            // Setting the class loader before any read lets the Bundle unparcel this app's own
            // classes when get is called.
            bundle.classLoader = LampBindFragmentArgs::class.java.classLoader
            val result: ScanSuccessResult?
            if (bundle.containsKey("mScanResult")) {
                // The check runs on the declared class, not the stored value, so it gives the same
                // answer on every call; a value of another type still fails at the cast below with
                // ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(ScanSuccessResult::class.java) || Serializable::class.java.isAssignableFrom(ScanSuccessResult::class.java)) {
                    result = bundle.get("mScanResult") as ScanSuccessResult?
                    if (result == null) {
                        throw IllegalArgumentException("Argument \"mScanResult\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(ScanSuccessResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mScanResult\" is missing and does not have an android:defaultValue")
            }
            val deviceModel: AddDeviceModel?
            if (bundle.containsKey("mDeviceInfo")) {
                if (Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java) || Serializable::class.java.isAssignableFrom(
                        AddDeviceModel::class.java
                    )
                ) {
                    deviceModel = bundle.get("mDeviceInfo") as AddDeviceModel?
                    if (deviceModel == null) {
                        throw IllegalArgumentException("Argument \"mDeviceInfo\" is marked as non-null but was passed a null value.")
                    }

                    // The instance is built only after both keys pass their checks; every other
                    // path leaves by an exception.
                    return LampBindFragmentArgs(result, deviceModel)
                } else {
                    throw UnsupportedOperationException(AddDeviceModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mDeviceInfo\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
