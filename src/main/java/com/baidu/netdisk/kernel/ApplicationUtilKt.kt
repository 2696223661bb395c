/*
 * Fills ApplicationUtil's shared fields from a Context; until it is called, both fields stay null.
 */
@file:JvmName("ApplicationUtilKt")

package com.baidu.netdisk.kernel

import android.content.Context

fun initApplication(context: Context) {
    ApplicationUtil.context = context
    ApplicationUtil.packageName = context.packageName
}
