/*
 * Abstract log tag formatter and filter, with one shared instance kept in an AtomicReference.
 */
package chromium.bridge;

import java.util.concurrent.atomic.AtomicReference;

public abstract class LogProvider {
    public static final AtomicReference<LogProvider> instanceRef = new AtomicReference<>();

    public abstract String formatTag(String tag);

    public abstract boolean isLoggable(String formattedTag);

    /** Returns the provider installed, if any. */
    public static LogProvider getInstance() {
        // Null until something stores a provider in instanceRef.
        return instanceRef.get();
    }
}
