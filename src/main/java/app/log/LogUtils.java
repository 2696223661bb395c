package app.log;

import android.util.Log;

public class LogUtils {

    // Only the switch query is kept; nothing is printed.
    public static void log(String tag, String msg) {
        Log.isLoggable("DEBUGSWITCH", 2);
    }
}
