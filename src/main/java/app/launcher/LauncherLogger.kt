/*
 * Writes info messages to a shared CommonLog tagged LauncherLog.
 */
package app.launcher

import com.baidu.homework.common.log.CommonLog

object LauncherLogger {
    private val log = CommonLog.getLog("LauncherLog")

    fun logInfo(message: String?) {
        this.log.i(message)
    }
}
