/*
 * Sends TCP log messages to debug, error and info sinks that the caller supplies, each set through
 * a setter that returns the same object so setters can be chained. Every logging call first checks
 * the enabled flag, then puts " tcp_log " before the tag and passes a fixed depth of 3 to the
 * installed sink. When no sink is set, calls do nothing, except errorWithThrowable, which falls
 * back to android.util.Log.e.
 */
package app.tcp

import android.util.Log

object TcpLogger {
    private var debugLogger: ((tag: String, message: String, depth: Int) -> Unit)? = null
    private var errorLogger: ((tag: String, message: String, throwable: Throwable?, depth: Int) -> Unit)? = null
    private var infoLogger: ((tag: String, message: String, depth: Int) -> Unit)? = null
    private var enabled: Boolean = true

    /**
     * Constant value given to every sink call; sinks receive it unchanged.
     */
    fun getStackDepth(): Int {
        return 3
    }

    fun debug(msg: String) {
        if (!enabled) return
        debugLogger?.invoke(" tcp_log ", msg, getStackDepth())
    }

    fun debugWithTag(tag: String, msg: String) {
        if (!enabled) return
        // The final tag is the prefix followed by the caller's tag, so tag "conn" becomes "
        // tcp_log conn".
        debugLogger?.invoke(" tcp_log $tag", msg, getStackDepth())
    }

    fun errorWithTag(tag: String, msg: String) {
        if (!enabled) return
        errorLogger?.invoke(
            " tcp_log $tag",
            msg,
            null,
            getStackDepth()
        )
    }

    /**
     * The Log.e branch runs only when errorLogger is null, because invoke returns Unit, which is
     * non-null, once a sink is installed.
     */
    fun errorWithThrowable(tag: String, msg: String, throwable: Throwable?) {
        if (!enabled) return
        errorLogger?.invoke(
            " tcp_log $tag",
            msg,
            throwable,
            getStackDepth()
        ) ?: Log.e(" tcp_log $tag", msg, throwable)
    }

    /**
     * Unlike errorWithThrowable, this drops the message when no error sink is installed.
     */
    fun errorThrowable(msg: String, throwable: Throwable?) {
        if (!enabled) return
        errorLogger?.invoke(
            " tcp_log ",
            msg,
            throwable,
            getStackDepth()
        )
    }

    /**
     * Disabling stops every logging method before it reaches a sink; the setters still work.
     */
    fun setEnabled(enabled: Boolean): TcpLogger {
        this.enabled = enabled
        return this
    }

    fun infoWithTag(tag: String, msg: String) {
        if (!enabled) return
        infoLogger?.invoke(" tcp_log $tag", msg, getStackDepth())
    }

    fun setDebugLogger(logD: (tag: String, message: String, depth: Int) -> Unit): TcpLogger {
        debugLogger = logD
        return this
    }

    fun setErrorLogger(logE: (tag: String, message: String, throwable: Throwable?, depth: Int) -> Unit): TcpLogger {
        errorLogger = logE
        return this
    }

    fun setInfoLogger(logI: (tag: String, message: String, depth: Int) -> Unit): TcpLogger {
        infoLogger = logI
        return this
    }
}
