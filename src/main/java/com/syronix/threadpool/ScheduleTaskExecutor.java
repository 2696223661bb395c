/*
 * Adds delayed scheduling to TaskExecutor; each schedule call returns a Future that removeFuture
 * can later withdraw.
 */
package com.syronix.threadpool;

import java.util.concurrent.Future;

/**
 * 兼容scheduleExecutor
 */
public interface ScheduleTaskExecutor extends TaskExecutor {
    Future<?> schedule(long delayInMillis, Runnable task);

    Future<?> schedule(Runnable task, long delayInSeconds);

    /**
     * 移除 scheduler task
     */
    boolean removeFuture(Future<?> future);
}
