/*
 * Process-wide singleton that forwards every scheduling call to a replaceable delegate, which
 * starts as a DefaultTaskExecutor. Null runnables are ignored for IO and main-thread posts, and
 * the delayed-post helpers act on the main-thread Handler that the current delegate returns.
 */
package app.schedule;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TaskExecutorManager extends TaskExecutor2 {

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile TaskExecutorManager instance;

    public static @NonNull
    TaskExecutorManager getInstance() {
        // Lock-free fast path once created; the second null check inside the lock keeps two racing
        // first callers from each creating an instance.
        if (null != instance) {
            return instance;
        }

        synchronized (TaskExecutorManager.class) {
            if (null == instance) {
                instance = new TaskExecutorManager();
            }
        }
        return instance;
    }

    public @NonNull
    final TaskExecutor2 defaultExecutor;

    /**
     * Public and non-final so callers can swap in another executor; defaultExecutor still holds
     * the original one.
     */
    public @NonNull
    TaskExecutor2 delegate;

    public TaskExecutorManager() {
        defaultExecutor = new DefaultTaskExecutor();
        delegate = defaultExecutor;
    }

    @Override
    public void executeOnDiskIO(@Nullable Runnable runnable) {
        if (null != runnable) {
            delegate.executeOnDiskIO(runnable);
        }
    }

    @Override
    public void postToMainThread(@Nullable Runnable runnable) {
        if (null != runnable) {
            delegate.postToMainThread(runnable);
        }
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public Handler getMainThreadHandler() {
        return delegate.getMainThreadHandler();
    }

    /**
     * time is the delay in milliseconds handed to Handler.postDelayed on the delegate's
     * main-thread handler.
     */
    public void postDelayed2(Runnable runnable, long time) {
        getMainThreadHandler().postDelayed(runnable, time);
    }

    /**
     * Handler.removeCallbacks removes only pending posts of this same Runnable instance; a null
     * runnable is ignored.
     */
    public void removeCallbacks2(Runnable runnable) {
        if (runnable != null) {
            getMainThreadHandler().removeCallbacks(runnable);
        }
    }
}
