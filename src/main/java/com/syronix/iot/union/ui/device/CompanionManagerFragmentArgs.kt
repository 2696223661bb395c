/*
 * Builds the companion page's navigation arguments from a Bundle. The device and the child id are
 * required, while the parent device is optional and serves as the fallback source of child ids. A
 * missing required key or a null device throws IllegalArgumentException.
 */
package com.syronix.iot.union.ui.device

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable

data class CompanionManagerFragmentArgs(
    val device: Device,
    val childId: Long,
    /** 兜底字段 */
    val parentDevice: Device? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CompanionManagerFragmentArgs {
            // The class loader is set so that Device values stored in the Bundle can be read back.
            bundle.classLoader = CompanionManagerFragmentArgs::class.java.classLoader
            val device = bundle.run {
                if (!containsKey("device")) throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
                // Rejects a Device type that is neither Parcelable nor Serializable before the
                // value is read with a plain cast.
                if (!Parcelable::class.java.isAssignableFrom(Device::class.java) && !Serializable::class.java.isAssignableFrom(
                        Device::class.java
                    )
                ) {
                    throw UnsupportedOperationException(Device::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                get("device") as Device?
                    ?: throw IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.")
            }
            val childId = bundle.run {
                if (!containsKey("childId")) throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
                // getLong returns 0 for a missing key, so the containsKey check above is what
                // makes childId required.
                getLong("childId")
            }
            // An absent key and a stored null both give a null parentDevice.
            val parentDevice = if (bundle.containsKey("parentDevice")) {
                if (!Parcelable::class.java.isAssignableFrom(Device::class.java) && !Serializable::class.java.isAssignableFrom(
                        Device::class.java
                    )
                ) {
                    throw UnsupportedOperationException(Device::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.get("parentDevice") as Device?
            } else {
                null
            }
            return CompanionManagerFragmentArgs(device, childId, parentDevice)
        }
    }
}
