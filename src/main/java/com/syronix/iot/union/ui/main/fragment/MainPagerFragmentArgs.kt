/*
 * Holds the main pager's navigation argument, the initial page index. fromBundle reads it from a
 * Bundle and falls back to page 0 when the "initPage" key is absent.
 */
package com.syronix.iot.union.ui.main.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class MainPagerFragmentArgs(
        val initPage: Int = 0
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MainPagerFragmentArgs {
            bundle.classLoader = MainPagerFragmentArgs::class.java.classLoader
            val __initPage : Int
            if (bundle.containsKey("initPage")) {
                __initPage = bundle.getInt("initPage")
            } else {
                __initPage = 0
            }
            return MainPagerFragmentArgs(__initPage)
        }
    }
}
