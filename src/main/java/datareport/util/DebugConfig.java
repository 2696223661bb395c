/*
 * Holds the debug switch and version; debug is on when the flag is set or DATAREPORT is loggable
 * at VERBOSE.
 */
package datareport.util;

import android.util.Log;

public class DebugConfig {
    public static boolean debugEnabled;
    public static final String getVersion() {
        return "0.1.1.1";
    }
    public static boolean isDebugEnabled() {
        return debugEnabled || Log.isLoggable("DATAREPORT", Log.VERBOSE);
    }

}
