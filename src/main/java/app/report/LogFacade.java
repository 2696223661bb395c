/*
 * Static logging shortcuts that pass the tag, message and format arguments straight to the shared
 * LoggerFactory.logger dispatcher. They therefore reach the same printers and stack-depth setting
 * as the TagLogger instances from LoggerFactory.getLogger.
 */
package app.report;

public class LogFacade {

    public static void debug(final String tag, final String message, final Object... args) {
        LoggerFactory.logger.debug(tag, message, args);
    }

    public static void error(final String tag, final String message, final Object... args) {
        LoggerFactory.logger.error(tag, message, args);
    }

    /**
     * Only the throwable is passed on, with no message to format.
     */
    public static void errorWithThrowable(final String tag, final Throwable tr) {
        LoggerFactory.logger.errorThrowable(tag, tr);
    }

    public static void debugWithThrowable(
            final String tag, final Throwable tr, final String message, final Object... args) {
        LoggerFactory.logger.errorWithThrowable(tag, message, tr, args);
    }

    public static void info(final String tag, final String message, final Object... args) {
        LoggerFactory.logger.info(tag, message, args);
    }

    public static void warn(final String tag, final String message, final Object... args) {
        LoggerFactory.logger.warn(tag, message, args);
    }
}
