/*
 * Navigation arguments that carry the one required BaseHybridParamsInfo under the "hybridInfo"
 * key. fromBundle throws IllegalArgumentException if the key is missing or its value is null. It
 * throws UnsupportedOperationException if the type is neither Parcelable nor Serializable.
 */
package com.syronix.iot.union.ui.web

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.page.model.BaseHybridParamsInfo
import java.io.Serializable

data class IotHybridFragmentArgs(
    val hybridInfo: BaseHybridParamsInfo
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IotHybridFragmentArgs {
            // The class loader is set so that a parcelled value can be rebuilt with this class's
            // loader.
            bundle.setClassLoader(IotHybridFragmentArgs::class.java.classLoader)
            val hybridInfo : BaseHybridParamsInfo?
            if (bundle.containsKey("hybridInfo")) {
                // This checks the declared type, not the stored value; a stored value of another
                // type fails at the cast with ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                    hybridInfo = bundle.get("hybridInfo") as BaseHybridParamsInfo?
                } else {
                    throw UnsupportedOperationException(BaseHybridParamsInfo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (hybridInfo == null) {
                    throw IllegalArgumentException("Argument \"hybridInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"hybridInfo\" is missing and does not have an android:defaultValue")
            }
            return IotHybridFragmentArgs(hybridInfo)
        }
    }
}
