/*
 * Adds Handler-style posting to the scheduling executor: run a runnable now, after a delay or at a
 * given time. It can also withdraw posted runnables and run a callable or FutureTask on the
 * executor's own thread, either blocking for the result or handing back the future.
 */
package com.syronix.threadpool;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 兼容延时任务
 * 跑在main线程
 */
public interface HandlerTaskExecutor extends ScheduleTaskExecutor {
    /**
     * delay message by delayMillis.
     */
    boolean postDelayed(Runnable r, long delayMillis);

    boolean postAtTime(Runnable r, long uptimeMillis);

    boolean post(Runnable r);

    boolean remove(Runnable runnable);

    void removeCallbacks(Runnable runnable);

    <T> T runOnCurrentThreadBlockingNoException(Callable<T> callable);

    <T> T runOnCurrentThreadBlocking(Callable<T> callable) throws ExecutionException;

    <T> FutureTask<T> runOnCurrentThread(FutureTask<T> future);
}
