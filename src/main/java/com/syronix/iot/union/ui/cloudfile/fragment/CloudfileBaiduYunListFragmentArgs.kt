/*
 * Rebuilds the fragment's one required argument from a navigation Bundle. fromBundle sets the
 * class loader, checks that the key is present, reads the value only if its type can travel in a
 * Bundle, and rejects null, so a returned instance always holds a non-null hybridInfo.
 */
package com.syronix.iot.union.ui.cloudfile.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syronix.page.model.BaseHybridParamsInfo
import java.io.Serializable

data class CloudfileBaiduYunListFragmentArgs(
    val hybridInfo: BaseHybridParamsInfo
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CloudfileBaiduYunListFragmentArgs {
            // The class loader is set before any read so that a Parcelable value can be
            // unmarshalled with this app's classes.
            bundle.classLoader = CloudfileBaiduYunListFragmentArgs::class.java.classLoader
            val __hybridInfo : BaseHybridParamsInfo?
            if (bundle.containsKey("hybridInfo")) {
                // This checks the declared type, not the stored value; either interface lets the
                // value be read back with get.
                if (Parcelable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                    __hybridInfo = bundle.get("hybridInfo") as BaseHybridParamsInfo?
                } else {
                    throw UnsupportedOperationException(BaseHybridParamsInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__hybridInfo == null) {
                    throw IllegalArgumentException("Argument \"hybridInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"hybridInfo\" is missing and does not have an android:defaultValue")
            }
            return CloudfileBaiduYunListFragmentArgs(__hybridInfo)
        }
    }
}
