package app.report;

import android.util.Log;

/**
 * Formats a log call (String.format with the arguments, when there are any) and hands it to the
 * printer, the system log by default, at the call's level.
 */
public class LogDispatcher {
    private LogPrinter printer = new LogcatPrinter();

    private int stackDepth;

    public void addPrinter(LogPrinter printer) {
        this.printer = printer;
    }

    /** How many call-site frames a printer may show; the logcat printer shows none. */
    public void setStackDepth(int stackDepth) {
        this.stackDepth = stackDepth;
    }

    private void dispatch(int level, String tag, String format, Throwable tr, Object... args) {
        String message = format == null ? "" : (args == null || args.length == 0 ? format : String.format(format, args));
        printer.print(level, tag, message, tr);
    }

    public void verbose(String tag, String message, Object... args) { dispatch(Log.VERBOSE, tag, message, null, args); }

    public void debug(String tag, String message, Object... args) { dispatch(Log.DEBUG, tag, message, null, args); }

    public void info(String tag, String message, Object... args) { dispatch(Log.INFO, tag, message, null, args); }

    public void warn(String tag, String message, Object... args) { dispatch(Log.WARN, tag, message, null, args); }

    public void error(String tag, String message, Object... args) { dispatch(Log.ERROR, tag, message, null, args); }

    public void wtf(String tag, String message, Object... args) { dispatch(Log.ASSERT, tag, message, null, args); }

    public void verboseWithThrowable(String tag, String format, Throwable tr, Object... args) { dispatch(Log.VERBOSE, tag, format, tr, args); }

    public void debugWithThrowable(String tag, String format, Throwable tr, Object... args) { dispatch(Log.DEBUG, tag, format, tr, args); }

    public void infoWithThrowable(String tag, String format, Throwable tr, Object... args) { dispatch(Log.INFO, tag, format, tr, args); }

    public void warnWithThrowable(String tag, String format, Throwable tr, Object... args) { dispatch(Log.WARN, tag, format, tr, args); }

    public void errorWithThrowable(String tag, String format, Throwable tr, Object... args) { dispatch(Log.ERROR, tag, format, tr, args); }

    public void wtfWithThrowable(String tag, String format, Throwable tr, Object... args) { dispatch(Log.ASSERT, tag, format, tr, args); }

    public void warnThrowable(String tag, Throwable tr) { dispatch(Log.WARN, tag, "", tr); }

    public void errorThrowable(String tag, Throwable tr) { dispatch(Log.ERROR, tag, "", tr); }

    public void wtfThrowable(String tag, Throwable tr) { dispatch(Log.ASSERT, tag, "", tr); }
}
