/*
 * Logs errors with an optional caller location. logError writes through android.util.Log when
 * enabled is true, then passes the formatted message to printChunked in 3000-character pieces.
 */
package h.p.a.utils;

import android.util.Log;

public class Logger {

    public static boolean enabled = true;

    public static boolean showLocation = true;

    public static String TAG = "EXAMPLE_EXCEPTION";

    /**
     * Gets the stack trace element at a particular level up the stack.
     */
    public static java.lang.StackTraceElement getStackTraceElement(int level) {
        Thread.currentThread().getStackTrace();
        // level indexes the array from getStackTrace, with 0 as the top frame. A level past the
        // array's end throws ArrayIndexOutOfBoundsException.
        return Thread.currentThread().getStackTrace()[level];
    }

    public static String formatMessage(String message) {
        return showLocation ? message +
                " [" + getStackTraceElement(5) + "]" : message;
    }

    // Splits the text into chunks; the chunks are built but not written anywhere.
    public static void printChunked(String longString, int chunkSize) {
        // chunkSize must be positive for the recursion to end. For 7000 characters and a chunkSize
        // of 3000, the first 3000 form a chunk. The 4000 left exceed 3000, so the method recurses,
        // which gives another 3000 and a 1000-character rest. A null string throws.
        if (longString.length() > chunkSize) {
            String p = "" + longString.substring(0, chunkSize);

            if((longString.length() - chunkSize) > chunkSize) {
                printChunked(longString.substring(chunkSize, longString.length()), chunkSize);
            } else {
                String rest = "" + longString.substring(chunkSize, longString.length()) + "";
            }
        } else {
            String whole = "" + longString + "";
        }
    }

    public static void logError(String tag, String error) {
        if (enabled) {
            Log.e(tag, formatMessage(error));
        }
        printChunked(formatMessage(error), 3000);
    }
}
