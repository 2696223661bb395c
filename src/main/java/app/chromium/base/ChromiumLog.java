package app.chromium.base;

import android.util.Log;

import com.dradenor.org.chromium.base.annotations.RemovableInRelease;

import java.util.Locale;

public class ChromiumLog {


    /**
     * Formats only when there is something to substitute. ("x=%d", 5) gives "x=5" and ("failed",
     * ex) gives "failed" unformatted. ("x=%d", 5, ex) gives "x=5", because a trailing extra
     * argument is ignored by String.format. With no args, a '%' in the template stays literal.
     */
    public static String formatMessage(String messageTemplate, Throwable t, Object... args) {
        String message = messageTemplate;
        if (args == null || (t != null || args.length <= 0) && args.length <= 1) {
            message = messageTemplate;
        } else {
            message = String.format(Locale.US, messageTemplate, args);
        }

        return message;
    }

    /**
     * Returns the last argument when it is a Throwable. Otherwise it returns null, including for
     * null or empty args.
     */
    public static Throwable extractThrowable(Object[] args) {
        Throwable throwable = null;
        if (args != null && args.length != 0) {

            Object lastObject = args[args.length - 1];
            if (!(lastObject instanceof Throwable)) {
                throwable = null;
            } else {
                throwable = (Throwable)lastObject;
            }
        } else {
            throwable = null;
        }

        return (Throwable)throwable;
    }

    /**
     * "cr_net" stays unchanged. "cr.net" and "net" both become "cr_net". A null tag throws
     * NullPointerException.
     */
    public static String tagFor(String tag) {
        String logTag;
        if (tag.startsWith("cr_")) {
            logTag = tag;
        } else {
            logTag = "cr_" + tag.substring(tag.startsWith("cr.") ? 3 : 0, tag.length());
        }

        return logTag;
    }

    /**
     * isEnabled currently always returns true, so Log.isLoggable always decides. If isEnabled
     * returned false, VERBOSE, DEBUG and INFO (levels up to 4) would be refused without asking
     * Log.
     */
    public static boolean isLoggable(String tag, int level) {
        boolean b = isEnabled();

        if (!b && level <= 4) {
            b = false;
        } else {
            b = Log.isLoggable(tag, level);
        }

        return b;
    }

    /**
     * Send an {@link Log#ERROR} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or
     *     activity where the log call occurs.
     * @param messageTemplate The message you would like logged.  It is to be specified as a format
     *     string. Args are handled the same way as java.lang.string#format(String, Object...).
     * @param args Arguments referenced by the format specifiers in the format string.  If the last
     *     one is a {@link Throwable} it is not referenced by the format string and will be interpreted
     *     as the Throwable to log.
     */
    public static void logError(String tag, String messageTemplate, Object... args) {
        String message;
        // Extract the throwable first, because formatMessage uses it to decide whether to format
        // at all.
        Throwable throwable = extractThrowable(args);
        // A template that does not match its arguments throws from String.format here, and nothing
        // is logged.
        message = formatMessage(messageTemplate, throwable, args);
        if (throwable != null) {
            Log.e(tagFor(tag), message, throwable);
        } else {
            Log.e(tagFor(tag), message);
        }

    }

    /**
     * Warning-level log call; the message and tag are prepared but nothing is written to the log.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or
     *     activity where the log call occurs.
     * @param messageTemplate The message.  It is to be specified as a format
     *     string. Args are handled the same way as java.lang.string#format(String, Object...).
     * @param args Arguments referenced by the format specifiers in the format string.  If the last
     *     one is a {@link Throwable} it is not referenced by the format string.
     */
    public static void logWarning(String tag, String messageTemplate, Object... args) {
        // Results are discarded. Only a formatting exception from a mismatched template can escape
        // this call.
        Throwable throwable = extractThrowable(args);
        formatMessage(messageTemplate, throwable, args);
        if (throwable != null) {
            tagFor(tag);
        } else {
            tagFor(tag);
        }

    }



    /**
     * Debug-level log call; the message and tag are prepared but nothing is written to the log.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or
     *     activity where the log call occurs.
     * @param messageTemplate The message.  It is to be specified as a format
     *     string. Args are handled the same way as java.lang.string#format(String, Object...).
     * @param args Arguments referenced by the format specifiers in the format string.  If the last
     *     one is a {@link Throwable} it is not referenced by the format string.
     */
    public static void logDebug(String tag, String messageTemplate, Object... args) {

        // Same as logWarning: nothing is written, but String.format can still throw on a
        // mismatched template.
        Throwable throwable = extractThrowable(args);
        formatMessage(messageTemplate, throwable, args);
        if (throwable != null) {
            tagFor(tag);
        } else {
            tagFor(tag);
        }

    }

    /** True when debug logging is compiled in. */
    @RemovableInRelease
    public static boolean isEnabled() {
        return true;
    }

}
