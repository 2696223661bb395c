/*
 * Abstract source of feature flags and string values, with one process-wide current instance in an
 * atomic reference that may be empty.
 */
package app.chromium.base;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ChromiumProvider {
	public static final AtomicReference<ChromiumProvider> current = new AtomicReference<>();

    static public ChromiumProvider getCurrent() {
        return current.get();
    }

	public abstract boolean hasFlag(final String feature);

    public abstract String getString(final String feature);
}
