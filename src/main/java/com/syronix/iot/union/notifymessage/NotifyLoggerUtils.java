/*
 * Sends notification debug messages to a pluggable Logger held in a static field. With no logger
 * set, or with debug logging disabled, every call does nothing.
 */
package com.syronix.iot.union.notifymessage;

public final class NotifyLoggerUtils {
    public static Logger logger;

    public static void logWithTag(Object obj, String msg) {
        Logger log = logger;
        if (log == null) {
            return;
        }
        String tag = "";
        if (obj != null) {
            tag = obj.toString();
        }
        // The tag and the message are joined with one space, so a null obj and msg "x" give " x".
        String sb = tag +
                " " +
                msg;
        if (log.debugLogEnable()) {
            log.log(sb);
        }
    }

    public static void log2(String msg) {
        Logger logcat = logger;
        if (logcat == null) {
            return;
        }
        // Passes an empty tag, so the logged text always starts with a space.
        logWithTag("", msg);
    }

    public interface Logger {
        void log(String msg);

        boolean debugLogEnable();
    }
}
