package tcp.client

import android.util.Log

object TcpLogger {

    /**
     * Tagged calls append to this prefix, so tag "send" gives " tcp_log send".
     */
    private const val TAG = " tcp_log "

    private var infoLogger: ((tag: String, log: String, level: Int) -> Unit)? = null

    private var errorLogger: ((tag: String, log: String, throwable: Throwable?, level: Int) -> Unit)? = null

    private var debugLogger: ((tag: String, log: String, level: Int) -> Unit)? = null

    /**
     * Checked before anything else, so when disabled even the Log.e fallback is skipped.
     */
    private var enabled: Boolean = true

    /**
     * 输出Info级别的log日志
     *
     * @param tag       日志标识
     * @param msg       日志内容
     */
    fun logInfoWithTag(tag: String, msg: String) {
        // With no infoLogger set, info messages are dropped silently.
        if (!enabled) return
        if (infoLogger != null) {
            infoLogger?.invoke(TAG + tag, msg,getLogLevel())
        }
    }


    /**
     * 输出Info级别的log日志
     *
     * @param msg       日志内容
     */
    fun logInfo(msg: String) {
        if (!enabled) return
        if (infoLogger != null) {
            infoLogger?.invoke(TAG, msg,getLogLevel())
        }
    }

    /**
     * 输出错误级别的log日志
     *
     * @param tag       日志标识
     * @param msg       日志内容
     */
    fun logErrorWithTag(tag: String, msg: String) {
        if (!enabled) return
        if (errorLogger != null) {
            errorLogger?.invoke(TAG + tag, msg, null,getLogLevel())
        }
    }


    /**
     * 输出错误级别的log日志
     *
     * @param tag       日志标识
     * @param msg       日志内容
     * @param throwable 错误
     */
    fun logErrorWithThrowable(tag: String, msg: String, throwable: Throwable?) {
        // This is the only method with a fallback: it uses android Log.e when no errorLogger is
        // set.
        if (!enabled) return
        if (errorLogger != null) {
            errorLogger?.invoke(TAG + tag, msg, throwable,getLogLevel())
        } else {
            Log.e(TAG + tag, msg, throwable)
        }
    }

    /**
     * 输出错误级别的log日志
     *
     * @param msg       日志内容
     * @param throwable 错误
     */
    fun logErrorMessage(msg: String, throwable: Throwable?) {
        if (!enabled) return
        if (errorLogger != null) {
            errorLogger?.invoke(TAG, msg, throwable,getLogLevel())
        }
    }

    /**
     * 获取LogLevel
     *
     */
    fun getLogLevel(): Int {
        // Every sink receives Log.DEBUG, whichever method is called.
        return Log.DEBUG
    }

    /**
     * 设置启用还是禁用
     *
     * @param enabled true为启用，false为禁用
     * @return TcpLogger自身
     */
    fun setEnabled(enabled: Boolean): TcpLogger {
        this.enabled = enabled
        return this
    }

    /**
     * 输出Debug级别的log日志
     *
     * @param tag 日志标识
     * @param msg 日志内容
     */
    fun logDebugWithTag(tag: String, msg: String) {
        // With no debugLogger set, debug messages are dropped silently.
        if (!enabled) return
        if (debugLogger != null) {
            debugLogger?.invoke(TAG + tag, msg,getLogLevel())
        }
    }

    /**
     * 设置logInfo和logInfoWithTag使用的日志输出
     *
     * @param logD 日志输出函数
     * @return TcpLogger自身
     */
    fun setInfoLogger(logD: (tag: String, log: String, level: Int) -> Unit): TcpLogger {
        infoLogger = logD
        return this
    }

    /**
     * 设置Error级别的日志输出
     *
     * @param logE 日志输出函数
     * @return TcpLogger自身
     */
    fun setErrorLogger(logE: ((tag: String, log: String, throwable: Throwable?, level: Int) -> Unit)): TcpLogger {
        errorLogger = logE
        return this
    }

    /**
     * 设置logDebugWithTag使用的日志输出
     *
     * @param logI 日志输出函数
     * @return TcpLogger自身
     */
    fun setDebugLogger(logI: ((tag: String, log: String, level: Int) -> Unit)): TcpLogger {
        debugLogger = logI
        return this
    }

}
