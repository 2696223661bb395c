/*
 * Minimal executor contract: run a runnable, and report whether the caller already runs on this
 * executor.
 */
package com.syronix.threadpool;

/**
 * 基础线程池
 */
public interface TaskExecutor {
    boolean runningInCurrentTaskExecutor();

    void execute(Runnable runnable);
}
