/*
 * Supplies LogContext settings for the union logger: logging is always on, and output goes to the
 * Log cache folder. FileManager resolves that folder, creating it if needed, on every logDir read.
 */
package app.filecache

import app.common.log.LogContext
import com.syronix.iot.union.log.CacheType

class UnionLogContext : LogContext() {

    override fun getLogName(): String {
        return "union "
    }

    override fun getLogPath(): String {
        return logDir
    }

    override fun isLogEnabled(): Boolean {
        return true
    }

    /**
     * 日志根目录
     */
    val logDir: String
        get() {
            return FileManager.getCacheTypeFolder(CacheType.Log).absolutePath
        }

    companion object {
        private val TAG = UnionLogContext::class.java.simpleName
    }
}
