/*
 * Rebuilds the arguments of the headset bind introduction screen from a Bundle. fromBundle sets
 * the class loader, requires the "mDeviceInfo" key to hold a non-null value, and wraps that value.
 * equals, hashCode and toString all rest on that one device info, so two instances holding equal
 * device info compare equal.
 */
package com.syronix.iot.union.ui.ble.headset.bindIntroduction

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.DeviceInfo

/**
 * 头戴的绑定说明需要使用的含有设备信息类
 */
class HeadSetBindIntroductionFragmentArgs(val deviceInfo: DeviceInfo) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HeadSetBindIntroductionFragmentArgs {
            // The class loader must be set before bundle.get so that a parcelled DeviceInfo can be
            // unmarshalled with this app's classes.
            bundle.classLoader = HeadSetBindIntroductionFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("mDeviceInfo")) {
                throw IllegalArgumentException("Required argument \"mDeviceInfo\" is missing and does not have an android:defaultValue")
            } else {
                // This checks the DeviceInfo class itself, not the stored value, so it fails only
                // if the type can be neither parcelled nor serialized.
                if (!Parcelable::class.java.isAssignableFrom(DeviceInfo::class.java) && !java.io.Serializable::class.java.isAssignableFrom(DeviceInfo::class.java)) {
                    throw java.lang.UnsupportedOperationException("${DeviceInfo::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    val deviceInfo = bundle.get("mDeviceInfo") as DeviceInfo?
                    if (deviceInfo == null) {
                        throw IllegalArgumentException("Argument \"mDeviceInfo\" is marked as non-null but was passed a null value.")
                    } else {
                        return HeadSetBindIntroductionFragmentArgs(deviceInfo)
                    }
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeadSetBindIntroductionFragmentArgs) return false
        return deviceInfo == other.deviceInfo
    }

    override fun hashCode(): Int {
        return deviceInfo.hashCode()
    }

    override fun toString(): String {
        return "HeadSetBindIntroductionFragmentArgs(mDeviceInfo=$deviceInfo)"
    }
}
