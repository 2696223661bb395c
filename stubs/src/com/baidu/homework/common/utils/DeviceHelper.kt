/* STAND-IN of the vendor device util (not served): only the members the app calls that are written so far. */
package com.baidu.homework.common.utils

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics

object DeviceHelper {
    /** A large or extra-large screen counts as a tablet. */
    @JvmStatic
    fun isTablet(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    @JvmStatic
    fun getDisplayMetrics(context: Context): DisplayMetrics = context.resources.displayMetrics

    @JvmStatic
    fun getScreenWidth(metrics: DisplayMetrics): Int = metrics.widthPixels

    @JvmStatic
    fun getScreenHeight(metrics: DisplayMetrics): Int = metrics.heightPixels
}
