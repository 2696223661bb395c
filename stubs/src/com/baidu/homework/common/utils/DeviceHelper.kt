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

    /** The maker and ROM checks: no such phone on this host. */
    @JvmStatic
    fun isMIUI(): Boolean = false
    @JvmStatic
    fun isMIUIV5(): Boolean = false
    @JvmStatic
    fun isMIUIV6(): Boolean = false
    @JvmStatic
    fun isMIUIV7(): Boolean = false
    @JvmStatic
    fun isMIUIV8(): Boolean = false
    @JvmStatic
    fun isMIUIV9(): Boolean = false
    @JvmStatic
    fun isMeizu(): Boolean = false
    @JvmStatic
    fun isZTKC2016(): Boolean = false
    @JvmStatic
    fun isZUKZ1(): Boolean = false
    @JvmStatic
    fun isEssentialPhone(): Boolean = false

    @JvmStatic
    fun getDisplayMetrics(context: Context): DisplayMetrics = context.resources.displayMetrics

    @JvmStatic
    fun getScreenWidth(metrics: DisplayMetrics): Int = metrics.widthPixels

    @JvmStatic
    fun getScreenHeight(metrics: DisplayMetrics): Int = metrics.heightPixels
}
