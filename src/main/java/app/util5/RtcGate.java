/*
 * Holds one process-wide implementation of three boolean checks behind static accessors. Each
 * accessor returns false until setInstance has been called, and a later call replaces the earlier
 * instance.
 */
package app.util5;

import androidx.annotation.NonNull;

public abstract class RtcGate {
    public static RtcGate instance;

    public static void setInstance(@NonNull RtcGate mInstance) {
        instance = mInstance;
    }

    public static boolean isPrimaryActive() {
        return instance != null && instance.isPrimary();
    }

    public static boolean isSecondaryActive() {
        return instance != null && instance.isSecondary();
    }

    public static boolean isTertiaryActive() {
        return instance != null && instance.isTertiary();
    }

    public abstract boolean isPrimary();

    public abstract boolean isSecondary();

    public abstract boolean isTertiary();
}
