/*
 * Logger that forwards every call to Log2.log unchanged and always reports itself enabled.
 */
package app.clock;

import app.log.Log2;

public class DelegatingLogger implements Logger {

    public DelegatingLogger() {

    }

    @Override
    public void log(String tag, String format, Object... params) {
        Log2.log(tag, format, params);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
