/*
 * Contract for a type that exposes a NavController through one property.
 */
package com.syronix.iot.union.base.ext

import androidx.navigation.NavController

/**
 * 用以拓展自定义的NavController
 */
interface NavControllerOwner {
    val navController: NavController
}
