/*
 * Points the shared log setup at the Log cache folder, always enables logging and prefixes tags
 * with "union ".
 */
package app.logcache

import app.log.init.LogContextBase
import com.syronix.iot.union.log.CacheType

class UnionLogContext : LogContextBase() {
    companion object {
        val tag = UnionLogContext::class.java.simpleName
    }


    override fun getLogPath(): String {
        return getLogRootPath()
    }

    fun getLogRootPath(): String {
        // Goes through typeDir, so asking for the path creates the folder if it is missing.
        return FileManager.typeDir(CacheType.Log).absolutePath
    }

    override fun isLogEnabled(): Boolean {
        return isEnabled()
    }

    override fun getTagPrefix(): String {
        return "union "
    }

    fun isEnabled(): Boolean {
        return true
    }


}
