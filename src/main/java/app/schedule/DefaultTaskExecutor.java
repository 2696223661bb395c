package app.schedule;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The manager's own executor: disk work on a small pool of named threads, the rest on the main
 * looper.
 */
public class DefaultTaskExecutor extends TaskExecutor2 {

    private final ExecutorService diskIO = Executors.newFixedThreadPool(4, new NamedThreadFactory("disk_io"));

    private volatile Handler mainHandler;

    @Override
    public void executeOnDiskIO(@NonNull Runnable runnable) {
        diskIO.execute(runnable);
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        getMainThreadHandler().post(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public Handler getMainThreadHandler() {
        if (mainHandler == null) {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
