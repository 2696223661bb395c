/*
 * Writes each entry to Android logcat, adding " Desc: " and the throwable's stack trace after the
 * message when a throwable is given.
 */
package app.report;

public class LogcatPrinter extends LogPrinter {

    @Override
    public void print(final int level, final String tag, final String string, final Throwable e) {
        final String trace =
                e == null ? string : string + " Desc: " + android.util.Log.getStackTraceString(e);
        // level goes through unchanged as the logcat priority, so callers must pass
        // android.util.Log level constants.
        android.util.Log.println(level, tag, trace);
    }

    @Override
    public String getName() {
        return "LogcatPrinter";
    }
}
