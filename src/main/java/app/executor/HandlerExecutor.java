/*
 * Runs tasks by posting them to an Android Handler, so each task executes later on that handler's
 * looper thread, in posting order.
 */
package app.executor;

import android.os.Handler;

public class HandlerExecutor implements MainThreadExecutor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
