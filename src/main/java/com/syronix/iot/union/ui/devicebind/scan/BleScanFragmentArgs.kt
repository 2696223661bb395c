/*
 * Navigation arguments for the BLE scan screen: an optional array of earlier scan items and a mode
 * that defaults to Scan4Result. In fromBundle both keys are optional, but a mode key that is
 * present and holds null throws. equals, hashCode and toString are overridden so that they
 * compare, hash and print the array by its contents instead of by reference.
 */
package com.syronix.iot.union.ui.devicebind.scan

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.ui.devicebind.scan.BleScanViewModel.Mode
import java.io.Serializable
import java.util.Arrays

data class BleScanFragmentArgs(
    val initialDeviceList: Array<BleScanItem>? = null,
    val mode: Mode = Mode.Scan4Result
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BleScanFragmentArgs {
            bundle.setClassLoader(BleScanFragmentArgs::class.java.classLoader)
            // The device list is optional: a missing key gives null, and a present key that holds
            // null also gives null.
            val __initialDeviceList : Array<BleScanItem>?
            if (bundle.containsKey("initial_device_list")) {
                var deviceList : Array<BleScanItem>? = null
                val parcelableArray : Array<Parcelable>? = bundle.getParcelableArray("initial_device_list")
                if (parcelableArray != null) {
                    // Each Parcelable element is cast to BleScanItem; an element of any other type
                    // throws ClassCastException.
                    deviceList = parcelableArray.map { it as BleScanItem }.toTypedArray()
                }

                __initialDeviceList = deviceList
            } else {
                __initialDeviceList = null
            }

            val __mode : Mode?
            if (bundle.containsKey("mode")) {
                // Like the device model check in the lamp arguments, this type check runs only
                // when the key is present and before the value is read.
                if (!Parcelable::class.java.isAssignableFrom(Mode::class.java)) {
                    if (!Serializable::class.java.isAssignableFrom(Mode::class.java)) {
                        throw UnsupportedOperationException(Mode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }

                }

                __mode = bundle["mode"] as Mode?
                if (__mode == null) {
                    throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
                }
            } else {
                // When the key is missing, the same default as the constructor is used, so both
                // ways of building the arguments agree.
                __mode = Mode.Scan4Result
            }

            return BleScanFragmentArgs(__initialDeviceList, __mode)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is BleScanFragmentArgs) {
            return false
        }

        val args = other as BleScanFragmentArgs?
        if (!Arrays.equals(this.initialDeviceList, args!!.initialDeviceList)) {
            return false
        }

        if (this.mode != args.mode) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // The array contributes its content hash; with a null list the result is 31 * 0 +
        // mode.hashCode(), which is just the mode's hash.
        var __result = initialDeviceList?.contentHashCode() ?: 0
        __result = 31 * __result + mode.hashCode()
        return __result
    }

    override fun toString(): String {
        return "BleScanFragmentArgs(" +
                "initialDeviceList=" + Arrays.toString(initialDeviceList) +
                ", mode=" + mode +
                ")"
    }
}
