package com.syronix.iot.union.ui.home.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import com.syronix.iot.union.mid.app_api.bean.Device

/** The control guide page's argument, as AppDirections.ActionGlobalControlGuideFragment puts it. */
data class ControlGuideFragmentArgs(val device: Device) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ControlGuideFragmentArgs {
            bundle.classLoader = ControlGuideFragmentArgs::class.java.classLoader
            val device = bundle.get("device") as Device?
                ?: throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
            return ControlGuideFragmentArgs(device)
        }
    }
}
