/*
 * Static logging facade that forwards debug and error messages, with or without a Throwable, to
 * one logger from LoggerFactory under the HYBRID_SDK tag.
 */
package com.syronix.router;

import com.dradenor.log.Logger;

import app.report.LoggerFactory;

public class HybridLogcat {
    private final static String TAG = "HYBRID_SDK";
    /**
     * Created once when the class loads and shared by all four methods.
     */
    private final static Logger sLogger = LoggerFactory.getLogger(TAG);

    public static void d(String formatStr, Object... args) {
        sLogger.d(formatStr, args);
    }

    public static void e(String formatStr, Object... args) {
        sLogger.e(formatStr, args);
    }

    public static void d(Throwable throwable, String message, Object... args) {
        sLogger.d(throwable, message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        sLogger.e(throwable, message, args);
    }

}
