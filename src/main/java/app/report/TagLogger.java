/*
 * Adapts the Logger interface to LogDispatcher by fixing one tag for each instance, and each
 * method forwards to the dispatcher method of the matching level with that tag added. The
 * overloads that take a throwable and a format receive the throwable first but pass it after the
 * format string, which is the order the dispatcher's WithThrowable methods take. The
 * throwable-only overloads call the dispatcher's Throwable methods, which take no message.
 */
package app.report;

import com.dradenor.log.Logger;

public class TagLogger implements Logger {

    public final String tag;
    /**
     * When the logger comes from LoggerFactory.getLogger, this is the shared dispatcher, so all
     * tagged loggers share its printers and stack depth.
     */
    public final LogDispatcher printer;

    public TagLogger(String tagName, LogDispatcher p) {
        tag = tagName;
        printer = p;
    }

    @Override
    public void v(String message, Object... args) {
        printer.verbose(tag, message, args);
    }

    @Override
    public void i(String message, Object... args) {
        printer.info(tag, message, args);
    }

    @Override
    public void d(String message, Object... args) {
        printer.debug(tag, message, args);
    }

    @Override
    public String tagName() {
        // Returns the tag given to the constructor, unchanged.
        return tag;
    }

    @Override
    public void v(Throwable tr, String format, Object... args) {
        printer.verboseWithThrowable(tag, format, tr, args);
    }

    @Override
    public void d(Throwable tr, String format, Object... args) {
        printer.debugWithThrowable(tag, format, tr, args);
    }

    @Override
    public void i(Throwable tr, String format, Object... args) {
        printer.infoWithThrowable(tag, format, tr, args);
    }

    @Override
    public void w(Throwable tr, String format, Object... args) {
        printer.warnWithThrowable(tag, format, tr, args);
    }

    @Override
    public void wtf(Throwable tr, String format, Object... args) {
        printer.wtfWithThrowable(tag, format, tr, args);
    }

    @Override
    public void wtf(Throwable tr) {
        printer.wtfThrowable(tag, tr);
    }

    @Override
    public void e(Throwable tr) {
        printer.errorThrowable(tag, tr);
    }

    @Override
    public void w(Throwable tr) {
        printer.warnThrowable(tag, tr);
    }

    @Override
    public void e(Throwable tr, String format, Object... args) {
        printer.errorWithThrowable(tag, format, tr, args);
    }

    @Override
    public void w(String message, Object... args) {
        printer.warn(tag, message, args);
    }

    @Override
    public void wtf(String message, Object... args) {
        printer.wtf(tag, message, args);
    }

    @Override
    public void e(String message, Object... args) {
        printer.error(tag, message, args);
    }
}
