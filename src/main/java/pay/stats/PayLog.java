package pay.stats;

import android.util.Log;

public final class PayLog {
    private static final String TAG = "PaySdk";
    private static boolean debug;

    private PayLog() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void record(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        if (debug) Log.d(TAG, msg);
    }

    public static void logDebug(String msg) {
        if (debug) Log.d(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void logErrorIfDebug(String msg) {
        if (debug) Log.e(TAG, msg);
    }

    public static void error(Throwable e) {
        Log.e(TAG, "pay error", e);
    }
}
