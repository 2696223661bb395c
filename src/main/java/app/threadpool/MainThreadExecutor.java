/*
 * A HandlerExecutor bound to the main Looper, so posted tasks run on the main thread.
 */
package app.threadpool;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor extends HandlerExecutor {
    public MainThreadExecutor() {
        super(new Handler(Looper.getMainLooper()));
    }
}
