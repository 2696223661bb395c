/*
 * Shared background pool: execute or post hands a runnable to one lazily created executor whose
 * threads are numbered in order and run at maximum priority.
 */
package datareport.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncTaskExecutor {
    public ExecutorService executor;

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(final Runnable r) {
            final Thread thread = new Thread(r, "CommonDataReport AsyncThreadTask #" + threadNumber.getAndIncrement());
            thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        }
    };
    public static void execute(Runnable run) {
        getInstance().post(run);
    }
    public static AsyncTaskExecutor getInstance() {
        return InstanceHolder.getInstance();
    }
    public static class InstanceHolder {
        public static AsyncTaskExecutor INSTANCE = new AsyncTaskExecutor();
        public static AsyncTaskExecutor getInstance() {
            return INSTANCE;
        }
    }

    public final void post(Runnable run) {
        executor.execute(run);
    }
    private AsyncTaskExecutor() {
        final int coreCount = Runtime.getRuntime().availableProcessors();
        // With no core threads, tasks queue up to 1000 and a thread starts when none exists; extra
        // threads, up to cores plus one (5 on a 4-core device), start only once the queue is full,
        // idle ones exit after 60 seconds, and a task arriving when all are full evicts the oldest
        // queued task.
        executor = new ThreadPoolExecutor(0, coreCount + 1, 60L, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(1000), threadFactory,
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }
}
