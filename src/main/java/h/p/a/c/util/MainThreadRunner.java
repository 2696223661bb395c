/*
 * TaskRunner whose executor posts tasks to the Android main thread; each call creates a new
 * MainThreadExecutor.
 */
package h.p.a.c.util;

import java.util.concurrent.Executor;

public class MainThreadRunner extends TaskRunner {

    @Override
    public Executor getExecutor() {
        return new MainThreadExecutor();
    }

}
