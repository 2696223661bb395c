/*
 * Holds a LogContext and the application Context, and copies the LogContext's settings into
 * LogConfig. start is the full sequence. Otherwise setContext must come before init, because init
 * throws when no Context is set. applyLogConfig needs a LogContext, or its !! reads throw.
 */
package app.common.log

import android.annotation.SuppressLint
import android.content.Context
import java.io.File

/**
 * Lint is suppressed because the object keeps a Context in a static field.
 */
@SuppressLint("StaticFieldLeak")
object LogManager2 {
    private var logContext: LogContext? = null
    private var appContext: Context? = null

    fun setContext(context: Context): LogManager2 {
        appContext = context
        return this
    }

    fun init() {
        val logApplication = appContext ?: throw Exception("mContext must be set !")
        // A default LogContext is created only when none is set, so one passed to start is kept
        // and initialized with the app Context.
        if (logContext == null) {
            logContext = LogContext()
        }
        logContext?.init(logApplication)
    }

    /**
     * Adds a single trailing separator when it is missing: "logs" becomes "logs/", and "logs/" is
     * returned as is.
     */
    fun appendSeparator(folderEndPath: String): String {
        if (!folderEndPath.endsWith(File.separator)) {
            return folderEndPath + File.separator
        }
        return folderEndPath
    }

    fun applyLogConfig() {
        // A null folder is passed to setLogFolder as null instead of throwing, unlike the !! reads
        // below.
        val appSign = logContext?.getLogFolder()?.let { appendSeparator(it) }
        LogConfig.setLogFolder(appSign)
        LogConfig.setLogTag(logContext!!.getLogTag())
        LogConfig.setShowLog(logContext!!.getShowLog())
        LogConfig.setEnableToolargeAutoDevice(logContext!!.enableToolargeAutoDevice())
        LogConfig.setAutoDeviceRatio(logContext!!.autoDiviceRatio())
        LogConfig.setBaseStackIndex(logContext!!.getBaseStackIndex())
        LogConfig.setLogPrinter(logContext?.getLogPrinter())
    }

    fun start(context: LogContext) {
        logContext = context
        init()
        applyLogConfig()
    }
}
