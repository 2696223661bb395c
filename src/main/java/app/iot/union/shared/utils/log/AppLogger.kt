package app.iot.union.shared.utils.log

import android.util.Log
import app.common.log.Logger2

/** The log calls spelled `AppLogger`: they write through [Logger2]. */
object AppLogger {
    @JvmStatic fun log(msg: Any?) = Logger2.write(Log.DEBUG, null, msg, null)
    @JvmStatic fun log(tag: String?, msg: Any?) = Logger2.write(Log.DEBUG, tag, msg, null)
    @JvmStatic fun log(msg: String?, tr: Throwable?) = Logger2.write(Log.DEBUG, null, msg, tr)
    @JvmStatic fun log(tag: String?, msg: Any?, tr: Throwable?) = Logger2.write(Log.DEBUG, tag, msg, tr)
    @JvmStatic fun debug(msg: Any?) = Logger2.write(Log.DEBUG, null, msg, null)
    @JvmStatic fun debug(tag: String?, msg: Any?) = Logger2.write(Log.DEBUG, tag, msg, null)
    @JvmStatic fun debug(msg: String?, tr: Throwable?) = Logger2.write(Log.DEBUG, null, msg, tr)
    @JvmStatic fun debug(tag: String?, msg: Any?, tr: Throwable?) = Logger2.write(Log.DEBUG, tag, msg, tr)
    @JvmStatic fun d(msg: Any?) = Logger2.write(Log.DEBUG, null, msg, null)
    @JvmStatic fun d(tag: String?, msg: Any?) = Logger2.write(Log.DEBUG, tag, msg, null)
    @JvmStatic fun d(msg: String?, tr: Throwable?) = Logger2.write(Log.DEBUG, null, msg, tr)
    @JvmStatic fun d(tag: String?, msg: Any?, tr: Throwable?) = Logger2.write(Log.DEBUG, tag, msg, tr)
    @JvmStatic fun debugWithTag(msg: Any?) = Logger2.write(Log.DEBUG, null, msg, null)
    @JvmStatic fun debugWithTag(tag: String?, msg: Any?) = Logger2.write(Log.DEBUG, tag, msg, null)
    @JvmStatic fun debugWithTag(msg: String?, tr: Throwable?) = Logger2.write(Log.DEBUG, null, msg, tr)
    @JvmStatic fun debugWithTag(tag: String?, msg: Any?, tr: Throwable?) = Logger2.write(Log.DEBUG, tag, msg, tr)
    @JvmStatic fun e(msg: Any?) = Logger2.write(Log.ERROR, null, msg, null)
    @JvmStatic fun e(tag: String?, msg: Any?) = Logger2.write(Log.ERROR, tag, msg, null)
    @JvmStatic fun e(msg: String?, tr: Throwable?) = Logger2.write(Log.ERROR, null, msg, tr)
    @JvmStatic fun e(tag: String?, msg: Any?, tr: Throwable?) = Logger2.write(Log.ERROR, tag, msg, tr)
    @JvmStatic fun info(msg: Any?) = Logger2.write(Log.INFO, null, msg, null)
    @JvmStatic fun info(tag: String?, msg: Any?) = Logger2.write(Log.INFO, tag, msg, null)
    @JvmStatic fun print(msg: Any?) = Logger2.write(Log.DEBUG, null, msg, null)
    @JvmStatic fun verbose(tag: String?, msg: Any?) = Logger2.write(Log.VERBOSE, tag, msg, null)
    @JvmStatic fun error(tag: String?, msg: Any?) = Logger2.write(Log.ERROR, tag, msg, null)
    @JvmStatic fun exception(tag: String?, msg: Any?, tr: Throwable?) = Logger2.write(Log.ERROR, tag, msg, tr)
}

/** The log calls spelled `AppLog`. */
typealias AppLog = AppLogger
