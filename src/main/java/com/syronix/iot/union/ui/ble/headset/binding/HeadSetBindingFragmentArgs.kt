/*
 * Rebuilds the arguments of the headset binding progress screen from a Bundle by reading three
 * keys in order. "mBindMode" is optional and defaults to ScanAutoBind, "mScanResult" is optional
 * and defaults to null, and "mDeviceInfo" must be present. The three values then drive equals,
 * hashCode and toString, so two instances are equal only when all three match.
 */
package com.syronix.iot.union.ui.ble.headset.binding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.mid.app_api.bean.DeviceInfo

/**
 * 头戴绑定进度界面所需要的Arguments
 */
class HeadSetBindingFragmentArgs(
        val bindMode: BindMode,
        val scanResult: ScanSuccessResult?,
        val deviceInfo: DeviceInfo?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HeadSetBindingFragmentArgs {
            // This is set first so that bundle.get can unmarshal the app's parcelled types.
            bundle.classLoader = HeadSetBindingFragmentArgs::class.java.classLoader
            val bindMode: BindMode?
            if (bundle.containsKey("mBindMode")) {
                if (!Parcelable::class.java.isAssignableFrom(BindMode::class.java) && !java.io.Serializable::class.java.isAssignableFrom(BindMode::class.java)) {
                    throw java.lang.UnsupportedOperationException("${BindMode::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    bindMode = bundle.get("mBindMode") as BindMode?
                    if (bindMode == null) {
                        throw IllegalArgumentException("Argument \"mBindMode\" is marked as non-null but was passed a null value.")
                    }
                }
            } else {
                bindMode = BindMode.ScanAutoBind
            }
            val scanResult: ScanSuccessResult?
            if (bundle.containsKey("mScanResult")) {
                if (!Parcelable::class.java.isAssignableFrom(ScanSuccessResult::class.java) && !java.io.Serializable::class.java.isAssignableFrom(ScanSuccessResult::class.java)) {
                    throw java.lang.UnsupportedOperationException("${ScanSuccessResult::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    scanResult = bundle.get("mScanResult") as ScanSuccessResult?
                }
            } else {
                scanResult = null
            }
            val deviceInfo: DeviceInfo?
            if (!bundle.containsKey("mDeviceInfo")) {
                throw IllegalArgumentException("Required argument \"mDeviceInfo\" is missing and does not have an android:defaultValue")
            } else {
                if (!Parcelable::class.java.isAssignableFrom(DeviceInfo::class.java) && !java.io.Serializable::class.java.isAssignableFrom(DeviceInfo::class.java)) {
                    throw java.lang.UnsupportedOperationException("${DeviceInfo::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    deviceInfo = bundle.get("mDeviceInfo") as DeviceInfo?
                }
            }
            return HeadSetBindingFragmentArgs(bindMode, scanResult, deviceInfo)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeadSetBindingFragmentArgs) return false
        return bindMode == other.bindMode && scanResult == other.scanResult && deviceInfo == other.deviceInfo
    }

    override fun hashCode(): Int {
        // Combines the three hashes with multiplier 31, with null counting as 0. When both
        // nullable fields are null, the result is bindMode's hash times 961. This matches equals,
        // which compares the same three fields.
        return (bindMode.hashCode() * 31 + (scanResult?.hashCode() ?: 0)) * 31 + (deviceInfo?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "HeadSetBindingFragmentArgs(mBindMode=$bindMode, mScanResult=$scanResult, mDeviceInfo=$deviceInfo)"
    }
}
