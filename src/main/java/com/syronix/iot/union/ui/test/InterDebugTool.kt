/*
 * Declares navigation entry points for debug tool pages, one per page, each taking a Context, plus
 * integer identifiers for the tools.
 */
package com.syronix.iot.union.ui.test

import android.content.Context

interface InterDebugTool {
    fun toFilePage(context: Context)
    fun toApmPage(context: Context)
    fun toServerPage(context: Context)
    fun toUpdatePage(context: Context)
    fun toBlePage(context: Context)

    companion object {
        // The identifiers are distinct values from 1 to 5.
        const val FILE = 3//文件工具
        const val APM = 1//性能监控
        const val SERVER = 4//服务器选择
        const val UPLOAD = 5//更新界面
        const val BLE = 2//ble
    }
}
