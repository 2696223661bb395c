package com.syronix.iot.union.ui.start.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class SplashFragmentArgs(
    val shouldDelayJump: Boolean = true
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SplashFragmentArgs {
            bundle.classLoader = SplashFragmentArgs::class.java.classLoader
            // A missing key, as in an empty bundle, falls back to true, matching the constructor
            // default.
            val __shouldDelayJump = if (bundle.containsKey("shouldDelayJump")) bundle.getBoolean("shouldDelayJump") else true
            return SplashFragmentArgs(__shouldDelayJump)
        }
    }
}
