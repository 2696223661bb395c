/*
 * Routes info logging to one installed writer through two entry points. infoWithTag carries a tag
 * with the message, and info sends the message alone. Both do nothing until setInstance has been
 * called.
 */
package app.log.facade;

import androidx.annotation.NonNull;

public abstract class TaggedLogWriter {
    public static TaggedLogWriter instance;

    public abstract void writeTagged(String tag, String content);

    public static void infoWithTag(String tag, String content) {
        if (instance != null) {
            instance.writeTagged(tag, content);
        }
    }

    public abstract void writeMessage(String content);

    public static void info(String content) {
        if (instance != null) {
            instance.writeMessage(content);
        }
    }

    public static void setInstance(@NonNull TaggedLogWriter writer) {
        instance = writer;
    }

}
