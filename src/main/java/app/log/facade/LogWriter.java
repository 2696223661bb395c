/*
 * Forwards text to the writer installed with setInstance. Until one is set, write does nothing.
 */
package app.log.facade;

import androidx.annotation.NonNull;

public abstract class LogWriter {
    public static LogWriter instance;

    public abstract void output(String content);

    public static void write(String tag) {
        if (instance != null) instance.output(tag);
    }

    public static void setInstance(@NonNull LogWriter logWriter) {
        instance = logWriter;
    }

}
