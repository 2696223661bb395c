/*
 * Runs tasks one at a time, in submission order, on an underlying executor that may itself be
 * concurrent. Tasks are wrapped and queued under a lock, and only the head of the queue is handed
 * to the executor. When that task finishes, its wrapper hands over the next one.
 */
package app.executor;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 使用串行队列的 {@link SerialExecutor} 通用实现
 */
public class SerialQueueExecutor implements SerialExecutor {
    public final Object lock = new Object();
    public final Executor executor;
    /**
     * The task currently handed to the executor, or null when the queue has drained and the next
     * execute must restart the chain.
     */
    @GuardedBy("mLock")
    public SerialRunnable runningTask;
    @GuardedBy("mLock")
    public final ArrayDeque<SerialRunnable> taskQueue = new ArrayDeque<>();
    public final ThreadLocal<Boolean> nestedFlag = new ThreadLocal<Boolean>() {
        @Override
        public Boolean initialValue() {
            return Boolean.FALSE;
        }
    };

    public SerialQueueExecutor(Executor executor) {
        this.executor = executor;
    }

    /**
     * Called from execute to start the chain and from each finished task to continue it; Java
     * monitors are reentrant, so execute can call it while already holding the lock.
     */
    public final void scheduleNext() {
        synchronized (lock) {
            runningTask = taskQueue.poll();
            if (runningTask != null) {
                executor.execute(runningTask);
            }
        }
    }

    @Override
    public void execute(Runnable command) {
        synchronized (lock) {
            taskQueue.offer(new SerialRunnable(command));
            if (runningTask == null) {
                // 刚开始，跑第一个任务
                scheduleNext();
            }
        }
    }

    public class SerialRunnable implements Runnable {
        public final Runnable task;
        /**
         * Ensures the task body runs at most once, even if the executor invokes this wrapper more
         * than once.
         */
        public final AtomicInteger started;

        public SerialRunnable(@NonNull Runnable task) {
            this.task = task;
            started = new AtomicInteger(0);
        }

        @Override
        public void run() {
            try {
                nestedFlag.set(Boolean.TRUE);
                // 每个任务只运行一次
                if (started.compareAndSet(0, 1)) {
                    task.run();
                }
            } finally {
                nestedFlag.remove();
                // Running this in finally means a task that throws still passes control to the
                // next queued task, so the queue does not stall.
                scheduleNext();
            }
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == null) {
                return false;
            } else if (this == obj) {
                return true;
            }
            return obj instanceof SerialRunnable && task == ((SerialRunnable) obj).task;
        }
    }
}
