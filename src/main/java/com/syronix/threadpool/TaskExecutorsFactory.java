/*
 * Creates the executors used elsewhere. Concurrent and serial ones are built per task-group name,
 * optionally with an extra int argument. A serial one can also be layered over a given
 * ScheduledExecutorService. Shared executors are exposed for background work and for the main
 * thread. Every method is declared to return non-null.
 */
package com.syronix.threadpool;

import androidx.annotation.NonNull;

import java.util.concurrent.ScheduledExecutorService;

/**
 * 线程池
 */
public interface TaskExecutorsFactory {
    @NonNull
    ConcurrentTaskExecutor createConcurrent(@NonNull String taskGroupName);

    @NonNull
    ConcurrentTaskExecutor createConcurrent(@NonNull String taskGroupName, int group);

    @NonNull
    SerialTaskExecutor createSerial(@NonNull String taskGroupName);

    @NonNull
    SerialTaskExecutor createSerial(@NonNull String taskGroupName, int priority);

    @NonNull
    SerialTaskExecutor createSerial(@NonNull ScheduledExecutorService concurrentPool);

    /**
     * 全局背景线程池
     */
    @NonNull
    ConcurrentTaskExecutor getGlobalTaskExecutor();

    /**
     * 主线程
     */
    @NonNull
    HandlerTaskExecutor getMainTaskExecutor();
}
