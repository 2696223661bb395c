/*
 * Holds process-wide static slots for an application Context and its package name.
 */
package com.baidu.netdisk.kernel

import android.content.Context

class ApplicationUtil {
    companion object {
        var context: Context? = null
        var packageName: String? = null
    }
}
