/*
 * Holds the navigation arguments that the fragment reads through navArgs. fromBundle rebuilds them
 * from the Bundle written by newInstance and throws IllegalArgumentException when any of the three
 * keys is absent or when hybridInfo is null. correctionStr alone may be null.
 */
package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.page.model.BaseHybridParamsInfo
import java.io.Serializable

data class ReasonDetailStyleH5FragmentArgs(
    val correctionStr: String?,
    val deviceId: Long,
    val hybridInfo: BaseHybridParamsInfo
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReasonDetailStyleH5FragmentArgs {
            // Sets the class loader on the Bundle so that the serialized BaseHybridParamsInfo can
            // be resolved when it is read back.
            bundle.classLoader = ReasonDetailStyleH5FragmentArgs::class.java.classLoader
            val __correctionStr : String?
            if (bundle.containsKey("correctionStr")) {
                __correctionStr = bundle.getString("correctionStr")
            } else {
                throw IllegalArgumentException("Required argument \"correctionStr\" is missing and does not have an android:defaultValue")
            }
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val __hybridInfo : BaseHybridParamsInfo?
            if (bundle.containsKey("hybridInfo")) {
                // The test is on the declared class and not on the stored value, so for
                // BaseHybridParamsInfo it either passes on every call or throws on every call;
                // newInstance writes the value with putSerializable.
                if (Parcelable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                    __hybridInfo = bundle.get("hybridInfo") as BaseHybridParamsInfo?
                } else {
                    throw UnsupportedOperationException(BaseHybridParamsInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The field is declared non-null, so a null stored under a present key is rejected
                // here instead of being passed on.
                if (__hybridInfo == null) {
                    throw IllegalArgumentException("Argument \"hybridInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"hybridInfo\" is missing and does not have an android:defaultValue")
            }
            return ReasonDetailStyleH5FragmentArgs(__correctionStr, __deviceId, __hybridInfo)
        }
    }
}
