// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.executor.job;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs submitted jobs on a fixed pool; jobs can be looked up and removed by tag while queued. */
public final class PriorityThreadPool extends ThreadPoolExecutor {
    public PriorityThreadPool(int size) {
        super(size, size, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public void submit(Job job) { execute(job); }

    public boolean hasJob(String tag) {
        for (Runnable r : getQueue()) if (r instanceof Job && tag != null && tag.equals(((Job) r).getTag())) return true;
        return false;
    }

    public boolean removeJob(String tag) {
        boolean removed = false;
        for (Runnable r : getQueue().toArray(new Runnable[0]))
            if (r instanceof Job && tag != null && tag.equals(((Job) r).getTag())) removed |= remove(r);
        return removed;
    }

    public boolean isMiddleQueueEmpty() { return getQueue().isEmpty(); }
}
