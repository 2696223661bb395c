/*
 * Keeps pending runnables in a deque used as a stack, so the most recently added one is handed out
 * first. Each runnable is wrapped in a RunnableImpl for storing and for lookups. Re-adding an
 * equal runnable removes the old entry and pushes it back on top.
 */
package com.syronix.router.execute;

import androidx.annotation.GuardedBy;

import com.syronix.threadpool.SerialTaskExecutor;
import com.syronix.threadpool.TaskExecutor;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * 后进先出
 */
public class StackExecuteDelegate<N extends PriorityRunnable<N, Result>, Result>
        extends CustomExecuteDelegate<N, Result> {
    @GuardedBy("mLock")
    private final LinkedBlockingDeque<RunnableImpl<N>> mTasks = new LinkedBlockingDeque<>();

    public StackExecuteDelegate(TaskExecutor concurrentTaskExecutor, SerialTaskExecutor serialTaskExecutor) {
        super(concurrentTaskExecutor, serialTaskExecutor);
    }

    @Override
    public void addItem(N runnable) {
        RunnableImpl<N> item = new RunnableImpl<>(runnable);
        // Dropping the equal entry first moves a re-added runnable to the top instead of leaving
        // two copies.
        mTasks.remove(item);
        mTasks.offerLast(item);
    }

    @Override
    public RunnableImpl<N> getAndRemoveItem() {
        // Takes from the same end that addItem appends to: adding A, B, C yields C, B, A, and null
        // once the deque is empty.
        return mTasks.pollLast();
    }

    @Override
    public N getItem(N runnable) {
        RunnableImpl<N> item = new RunnableImpl<>(runnable);
        for (RunnableImpl<N> p : mTasks) {
            if (p.equals(item)) {
                // Returns the stored instance, not the argument it was matched against.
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
