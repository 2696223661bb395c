/*
 * Sink for a tag plus a printf-style format and its arguments, with an enabled flag.
 */
package app.clock;

public interface Logger {
    void log(String tag, String format, Object... args);
    boolean isEnabled();
}
