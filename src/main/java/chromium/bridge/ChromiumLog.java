package chromium.bridge;

import android.util.Log;

import com.dradenor.org.chromium.base.annotations.RemovableInRelease;

import java.util.Locale;

public class ChromiumLog {

    public static void error(String tag, String msg, Object... args) {
        Throwable tr = extractThrowable(args);
        msg = formatMessage(msg, tr, args);
        if (tr != null) {
            Log.e(prefixTag(tag), msg, tr);
        } else {
            Log.e(prefixTag(tag), msg);
        }
    }

    /**
     * Formats the caller's message with the arguments, unless the only argument is a Throwable.
     */
    public static String formatMessage(String msg, Throwable tr, Object... args) {
        // Formats when the last argument is not a Throwable, or when there is more than one
        // argument. ("%s", ex) keeps msg as it is; ("%s %s", "a", ex) formats with the Throwable
        // still among the args.
        if (args != null && ((tr == null && args.length > 0) || args.length > 1)) {
            msg = String.format(Locale.US, msg, args);
        }
        return msg;
    }

    public static Throwable extractThrowable(Object[] args) {
        // Only the last argument is checked.
        if (args == null || args.length == 0) return null;
        Object lastArg = args[args.length - 1];
        if (!(lastArg instanceof Throwable)) return null;
        return (Throwable) lastArg;
    }

    public static void debug(String tag, String msg, Object... args) {
        Throwable tr = extractThrowable(args);
        // The log output is stripped; only the formatting calls remain.
        formatMessage(msg, tr, args);
        if (tr != null) {
            prefixTag(tag);
        } else {
            prefixTag(tag);
        }
    }

    /**
     * @param tag The tag to check.
     * @param level The level to check.
     * @return Whether or not the tag is loggable for the given level.
     */
    public static boolean isLoggable(String tag, int level) {
        // isDebugBuild always returns true here, so every level goes to Log.isLoggable.
        if (isDebugBuild() || level > Log.INFO) {
            return Log.isLoggable(tag, level);
        }
        return false;
    }

    @RemovableInRelease
    public static boolean isDebugBuild() {
        return true;
    }

    /**
     * Prefixes the tag with "cr_", dropping a leading "cr." if present.
     */
    public static String prefixTag(String tag) {
        // "cr.net" and "net" both become "cr_net", and "cr_net" is returned unchanged. A null tag
        // throws.
        if (tag.startsWith("cr_")) return tag;
        int startIndex = tag.startsWith("cr.") ? 3 : 0;
        return "cr_" + tag.substring(startIndex, tag.length());
    }

    public static void warn(String tag, String msg, Object... args) {
        Throwable tr = extractThrowable(args);
        // The log output is stripped; only the formatting calls remain.
        formatMessage(msg, tr, args);
        if (tr != null) {
            prefixTag(tag);
        } else {
            prefixTag(tag);
        }
    }
}
