/*
 * Logger that runs String.format on each message; a malformed format throws
 * IllegalFormatException.
 */
package app.clock;

public class FormatLogger implements Logger {

    @Override
    public void log(String tag, String format, Object... args) {
        String.format(format, args);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
