/*
 * Logging helpers gated by isLoggable, which is true when the debug flag is set or the DATAREPORT
 * tag is loggable at VERBOSE; error writes the message to the Android error log as it is, while
 * errorFormatted first wraps it with the LogTag tag and the module name.
 */
package datareport.util;

import android.util.Log;

public class ReportLog {

    public static void trace(String tag, String msg) {

        if (!isLoggable()) {
            return;
        }
    }

    public static void debugFormatted(String tag, String moduleName, String msg) {

        if (!isLoggable()) {
            return;
        }
        String.format("❖ %s/%s  ❖  %s", LogTag.getTag(),moduleName,msg);
    }

    public static void error(String tag, String msg) {
        if (!isLoggable()) {
            return;
        }
        Log.e(tag, msg);
    }

    public static void errorFormatted(String tag, String moduleName, String msg) {
        if (!isLoggable()) {
            return;
        }
        // Produces ❖ tag/module ❖ msg, taking the tag from LogTag.getTag.
        String formatted =  String.format("❖ %s/%s  ❖  %s", LogTag.getTag(),moduleName,msg);
        Log.e(tag, formatted);
    }

    public static boolean isLoggable() {
        return DebugConfig.debugEnabled || Log.isLoggable("DATAREPORT", Log.VERBOSE);
    }

    public static void formatLog(String tag, String moduleName, String msg) {
        if (!isLoggable()) {
            return;
        }
        String.format("❖ %s/%s  ❖  %s", LogTag.getTag(),moduleName,msg);
    }

}
