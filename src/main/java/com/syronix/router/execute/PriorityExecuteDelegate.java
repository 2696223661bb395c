/*
 * Keeps pending runnables in a priority queue, so the next one handed out is the highest-ranked by
 * the ordering RunnableImpl defines. Each runnable is wrapped in a RunnableImpl for storing and
 * for lookups. Adding an equal item first drops the old entry, so at most one equal copy stays
 * queued.
 */
package com.syronix.router.execute;

import androidx.annotation.GuardedBy;

import com.syronix.threadpool.SerialTaskExecutor;
import com.syronix.threadpool.TaskExecutor;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * 按照业务优先级执行
 */
public class PriorityExecuteDelegate<N extends PriorityRunnable<N, Result>, Result>
        extends CustomExecuteDelegate<N, Result> {
    @GuardedBy("mLock")
    private final PriorityBlockingQueue<RunnableImpl<N>> mTasks = new PriorityBlockingQueue<>();

    public PriorityExecuteDelegate(TaskExecutor concurrentTaskExecutor, SerialTaskExecutor serialTaskExecutor) {
        super(concurrentTaskExecutor, serialTaskExecutor);
    }

    @Override
    public void addItem(N runnable) {
        RunnableImpl<N> item = new RunnableImpl<>(runnable);
        // Removing first means re-adding an equal runnable replaces it and re-sorts it rather than
        // queueing a duplicate.
        mTasks.remove(item);
        mTasks.offer(item);
    }

    @Override
    public RunnableImpl<N> getAndRemoveItem() {
        // Yields null when nothing is queued.
        return mTasks.poll();
    }

    @Override
    public N getItem(N runnable) {
        RunnableImpl<N> item = new RunnableImpl<>(runnable);
        for (RunnableImpl<N> p : mTasks) {
            if (p.equals(item)) {
                // Returns the stored instance, which may differ from the argument that only equals
                // it.
                return p.mRunnable;
            }
        }
        return null;
    }

    @Override
    public boolean hasItem(N runnable) {
        RunnableImpl<N> item = new RunnableImpl<>(runnable);
        return mTasks.contains(item);
    }

    @Override
    public boolean removeItem(N runnable) {
        return  mTasks.remove(new RunnableImpl<>(runnable));
    }
}
