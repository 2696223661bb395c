/*
 * A thread pool whose shutdown calls never stop it. In QA or debug builds they throw instead,
 * which exposes any code that tries to shut down the shared network executor.
 */
package com.baidu.homework.common.net.factory;

import com.baidu.homework.base.InitApplication;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolExecutorImpl extends ThreadPoolExecutor {
    public ThreadPoolExecutorImpl(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    public void shutdown() {
        // Outside QA and debug builds this returns silently, and the pool keeps accepting and
        // running tasks.
        if (InitApplication.isQaOrDebug()) {
            throw new RuntimeException(" forbid okHttp shutdown ! ");
        }

    }

    @Override
    public List<Runnable> shutdownNow() {
        if (InitApplication.isQaOrDebug()) {
            throw new RuntimeException(" forbid okHttp shutdownNow ! ");
        }
        // No tasks are drained or interrupted, so the empty list reflects that queued work is left
        // in place.
        return Collections.emptyList();
    }
}
