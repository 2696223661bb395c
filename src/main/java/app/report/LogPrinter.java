/*
 * Base class for log sinks: a subclass writes one entry at a given level and reports a name.
 * Equality compares only those names, so two LogcatPrinter instances are equal.
 */
package app.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LogPrinter {
    public abstract void print(int level, String tag, String string, Throwable e);

    @NonNull
    public abstract String getName();

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (!(obj instanceof LogPrinter)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        final LogPrinter other = (LogPrinter) obj;
        return getName().equals(other.getName());
    }
}
