/*
 * Rebuilds the one required navigation argument, a BaseHybridParamsInfo, from a Bundle into an
 * immutable args object. fromBundle reads the "hybridInfo" key and throws when that key is absent,
 * holds null, or the type is neither Parcelable nor Serializable.
 */
package com.syronix.iot.union.ui.more

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.page.model.BaseHybridParamsInfo
import java.io.Serializable

data class AfterSalesServiceFragmentArgs(
    val hybridInfo: BaseHybridParamsInfo
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AfterSalesServiceFragmentArgs {
            // Setting this class's loader lets the Bundle unparcel app-defined classes when the
            // value is read.
            bundle.classLoader = AfterSalesServiceFragmentArgs::class.java.classLoader
            val hybridInfo : BaseHybridParamsInfo?
            when {
                bundle.containsKey("hybridInfo") -> {
                    if (Parcelable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java) || Serializable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                        // The nullable cast lets an explicitly stored null reach the check below
                        // instead of failing the cast.
                        hybridInfo = bundle.get("hybridInfo") as BaseHybridParamsInfo?
                        if (hybridInfo == null) {
                            throw IllegalArgumentException("Argument \"hybridInfo\" is marked as non-null but was passed a null value.")
                        }
                    } else {
                        throw UnsupportedOperationException(BaseHybridParamsInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                else -> throw IllegalArgumentException("Required argument \"hybridInfo\" is missing and does not have an android:defaultValue")
            }
            return AfterSalesServiceFragmentArgs(hybridInfo)
        }
    }
}
