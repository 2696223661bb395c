/*
 * Forwards error text to the single writer installed through setInstance. Calls made before any
 * writer is set are dropped.
 */
package app.log.facade;

import androidx.annotation.NonNull;

public abstract class ErrorLogWriter {
    public static ErrorLogWriter instance;

    public abstract void writeError(String content);

    public static void error(String content) {
        if (instance != null) {
            instance.writeError(content);
        }
    }

    public static void setInstance(@NonNull ErrorLogWriter writer) {
        instance = writer;
    }

}
