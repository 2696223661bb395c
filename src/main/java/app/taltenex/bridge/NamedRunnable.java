/*
 * Runs execute on the current thread renamed to a name formatted once at construction. The
 * previous name is restored in a finally block, even when execute throws.
 */
package app.taltenex.bridge;

public abstract class NamedRunnable implements Runnable {

    public final String name;

    public NamedRunnable(String format, Object... args) {
        this.name = FormatUtil.format(format, args);
    }

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(name);
        try {
            execute();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }

    public abstract void execute();
}
