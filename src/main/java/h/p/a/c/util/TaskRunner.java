/*
 * Runs tasks through the executor of the shared INSTANCE. On Android that is the main-thread
 * runner; elsewhere each execute call gets a new cached thread pool.
 */
package h.p.a.c.util;

import android.os.Build;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskRunner {

    public static final TaskRunner INSTANCE = createInstance();

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable r) {
        getExecutor().execute(r);
    }

    public Executor getExecutor() {
        return Executors.newCachedThreadPool();
    }

    public static TaskRunner createInstance() {
        // Off Android, Class.forName throws and the catch falls through to the plain runner. A
        // zero SDK_INT also selects the plain runner.
        try {
            Class.forName("android.os.Build");
            if (Build.VERSION.SDK_INT != 0) {
                return new MainThreadRunner();
            }
        } catch (ClassNotFoundException e) {
            // not on Android
        }

        return new TaskRunner();
    }

}
