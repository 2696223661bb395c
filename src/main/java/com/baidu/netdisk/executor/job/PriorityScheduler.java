/*
 * Wraps a PriorityThreadPool and maps four entry points to fixed adjustable priority levels and
 * tags (low 1, middle 2, high 3, concurrent 4) before handing each job to the pool. Tag lookups
 * and removal are delegated to the pool. Once stop has run, later submissions are dropped silently
 * and start throws, so a stopped scheduler cannot be reused.
 */
package com.baidu.netdisk.executor.job;

import androidx.annotation.Keep;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

@Keep
public final class PriorityScheduler {

    private static final String TAG = "PriorityScheduler";

    private volatile boolean isStop = false;
    private PriorityThreadPool threadControlExecutor;

    public PriorityScheduler() {
        // The pool size defaults to the processor count the JVM reports.
        this(Runtime.getRuntime().availableProcessors());
    }

    public PriorityScheduler(int maxThreadNumber) {
        NetDiskLog.i(TAG, "lifo availableProcessors = " + maxThreadNumber);
        threadControlExecutor = new PriorityThreadPool(maxThreadNumber);
    }

    public void addJobWithConcurrent(Job job) {
        if (job == null) {
            return;
        }

        // Any tag or priority the caller already set on the job is replaced here.
        job.setTag("concurrent");
        job.setPriority(new Priority(4, true));
        submit(job);
    }

    public void addJobWithHigh(Job job) {
        if (job == null) {
            return;
        }

        job.setTag("high");
        job.setPriority(new Priority(3, true));
        submit(job);
    }

    public void addJobWithLow(Job job) {
        if (job == null) {
            return;
        }

        job.setTag("low");
        job.setPriority(new Priority(1, true));
        submit(job);
    }

    public void addJobWithMiddle(Job job) {
        if (job == null) {
            return;
        }

        job.setTag("middle");
        job.setPriority(new Priority(2, true));
        submit(job);
    }

    public boolean has(String tag) {
        return threadControlExecutor.hasJob(tag);
    }

    public boolean isMiddleQueueEmpty() {
        return threadControlExecutor.isMiddleQueueEmpty();
    }

    public boolean remove(String tag) {
        return threadControlExecutor.removeJob(tag);
    }

    public void start() {
        // Apart from this check, start does no work.
        if (isStop) {
            throw new IllegalStateException("Can NOT restart after scheduler stopped");
        }
    }

    public void stop() {
        isStop = true;
        threadControlExecutor.shutdown();
    }

    public void submit(Job job) {
        // A null job or a shut-down pool turns submission into a silent no-op rather than an
        // error.
        if (job == null || threadControlExecutor == null || threadControlExecutor.isShutdown()) {
            return;
        }

        threadControlExecutor.submit(job);
    }

}
