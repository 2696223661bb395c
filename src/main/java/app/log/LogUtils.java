/*
 * Offers static logging entry points. The plain log overloads only perform a loggability query.
 * Each level method hands its level, optional tag, message and optional throwable to
 * Logger2.write, passing null for whatever the overload omits. Several method names are aliases
 * for the same Android log level.
 */
package app.log;

import android.util.Log;

import app.common.log.Logger2;

public class LogUtils {

    // Only the switch query is kept; nothing is printed.
    public static void log(String tag, String msg) {
        Log.isLoggable("DEBUGSWITCH", 2);
    }

    /**
     * Delegates with a null tag, so it ends in the same switch query as the two-argument form.
     */
    public static void log(String msg) {
        log(null, msg);
    }

    // The other levels write through the app's log facade.
    public static void info(Object msg) { Logger2.write(Log.INFO, null, msg, null); }
    /**
     * info is the only name that writes at Log.INFO.
     */
    public static void info(String tag, Object msg) { Logger2.write(Log.INFO, tag, msg, null); }
    public static void info(String tag, Object msg, Throwable tr) { Logger2.write(Log.INFO, tag, msg, tr); }
    /**
     * d, debug and logWithTag are interchangeable: all nine overloads write at Log.DEBUG, and
     * logWithTag does not require a tag.
     */
    public static void d(Object msg) { Logger2.write(Log.DEBUG, null, msg, null); }
    public static void d(String tag, Object msg) { Logger2.write(Log.DEBUG, tag, msg, null); }
    public static void d(String tag, Object msg, Throwable tr) { Logger2.write(Log.DEBUG, tag, msg, tr); }
    public static void debug(Object msg) { Logger2.write(Log.DEBUG, null, msg, null); }
    public static void debug(String tag, Object msg) { Logger2.write(Log.DEBUG, tag, msg, null); }
    public static void debug(String tag, Object msg, Throwable tr) { Logger2.write(Log.DEBUG, tag, msg, tr); }
    public static void logWithTag(Object msg) { Logger2.write(Log.DEBUG, null, msg, null); }
    public static void logWithTag(String tag, Object msg) { Logger2.write(Log.DEBUG, tag, msg, null); }
    public static void logWithTag(String tag, Object msg, Throwable tr) { Logger2.write(Log.DEBUG, tag, msg, tr); }
    /**
     * verbose here and trace below both write at Log.VERBOSE.
     */
    public static void verbose(Object msg) { Logger2.write(Log.VERBOSE, null, msg, null); }
    public static void verbose(String tag, Object msg) { Logger2.write(Log.VERBOSE, tag, msg, null); }
    public static void verbose(String tag, Object msg, Throwable tr) { Logger2.write(Log.VERBOSE, tag, msg, tr); }
    /**
     * error, exception and e all write at Log.ERROR; in each family only the three-argument form
     * passes a Throwable.
     */
    public static void error(Object msg) { Logger2.write(Log.ERROR, null, msg, null); }
    public static void error(String tag, Object msg) { Logger2.write(Log.ERROR, tag, msg, null); }
    public static void error(String tag, Object msg, Throwable tr) { Logger2.write(Log.ERROR, tag, msg, tr); }
    public static void exception(Object msg) { Logger2.write(Log.ERROR, null, msg, null); }
    public static void exception(String tag, Object msg) { Logger2.write(Log.ERROR, tag, msg, null); }
    public static void exception(String tag, Object msg, Throwable tr) { Logger2.write(Log.ERROR, tag, msg, tr); }
    public static void trace(Object msg) { Logger2.write(Log.VERBOSE, null, msg, null); }
    public static void trace(String tag, Object msg) { Logger2.write(Log.VERBOSE, tag, msg, null); }
    public static void trace(String tag, Object msg, Throwable tr) { Logger2.write(Log.VERBOSE, tag, msg, tr); }
    public static void e(Object msg) { Logger2.write(Log.ERROR, null, msg, null); }
    public static void e(String tag, Object msg) { Logger2.write(Log.ERROR, tag, msg, null); }
    public static void e(String tag, Object msg, Throwable tr) { Logger2.write(Log.ERROR, tag, msg, tr); }
}
