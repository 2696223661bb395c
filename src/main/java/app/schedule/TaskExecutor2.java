/*
 * Abstract contract for scheduling work: running tasks on an IO thread, posting them to the main
 * thread, testing whether the caller is on the main thread, and exposing the main-thread Handler.
 */
package app.schedule;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * 任务调度器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class TaskExecutor2 {

    /**
     * 在IO线程中执行Task
     */
    public abstract void executeOnDiskIO(@NonNull Runnable runnable);

    /**
     * 在主线程中执行Task
     */
    public abstract void postToMainThread(@NonNull Runnable runnable);

    /**
     * 返回true表示当前线程是主线程
     */
    public abstract boolean isMainThread();

    /**
     * TaskExecutorManager uses this handler for its delayed posts and their removal.
     */
    public abstract Handler getMainThreadHandler();
}
