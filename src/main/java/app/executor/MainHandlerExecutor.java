/*
 * Binds the handler executor to the main looper, so posted tasks run on the UI thread.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

public class MainHandlerExecutor extends HandlerExecutor {
    public MainHandlerExecutor() {
        super(new Handler(Looper.getMainLooper()));
    }
}
