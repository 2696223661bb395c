/*
 * Gates network logging on one static flag. The format helpers call String.format only when
 * enabled is true, so disabled logging skips formatting entirely. Only the error path writes to
 * the Android log, under the tag zybnetwork.
 */
package app.net.dns;

import android.util.Log;

public class NetLogger {

    /**
     * Defaults to false, so nothing is formatted or logged until some caller sets it.
     */
    public static boolean enabled;

    public static void logTrace(String trace) {
        // Output is stripped; only the flag is read
        boolean enabled = NetLogger.enabled;
    }

    public static void formatLog(String fmt, Object... args) {
        if (enabled) {
            logTrace(String.format(fmt, args));
        }
    }

    public static void logError(String error) {
        if (enabled) {
            Log.e("zybnetwork", error);
        }
    }

    public static void logErrorFormat(String fmt, Object... args) {
        if (enabled) {
            logError(String.format(fmt, args));
        }
    }

    public static void formatMessage(String fmt, Object... args) {
        if (enabled) {
            logDebug(String.format(fmt, args));
        }
    }

    public static void logDebug(String trace) {
        // Output is stripped; only the flag is read
        boolean enabled = NetLogger.enabled;
    }

    public static void formatDebug(String fmt, Object... args) {
        if (enabled) {
            logDebug(String.format(fmt, args));
        }
    }

}
