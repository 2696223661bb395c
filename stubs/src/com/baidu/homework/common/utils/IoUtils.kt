/* STAND-IN of the vendor IO util (not served): closeQuietly only. */
package com.baidu.homework.common.utils

import java.io.Closeable

object IoUtils {
    /** Closes it if there is one, ignoring a failure to close. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }
}
