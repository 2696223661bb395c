/*
 * Executor that posts each runnable to a handler on the main looper, so the runnable runs later on
 * the main thread.
 */
package h.p.a.c.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable r) {
        handler.post(r);
    }

}
