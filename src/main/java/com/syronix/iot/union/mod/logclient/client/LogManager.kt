package com.syronix.iot.union.mod.logclient.client

import app.logcache.FileManager
import com.syronix.iot.union.log.CacheType

/** The log client's root: each LogType keeps its files in a subdirectory of it. */
object LogManager {
    @JvmField
    val logRootDir: String = FileManager.typeDir(CacheType.Log).absolutePath

    @JvmField
    val logDir: String = logRootDir
}
