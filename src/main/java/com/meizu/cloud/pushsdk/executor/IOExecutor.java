/*
 * Runs tasks on one shared pool with no core threads and a hand-off queue, so each task goes
 * straight to an idle or new thread, and a task that arrives while every thread is busy is logged
 * and dropped.
 */
package com.meizu.cloud.pushsdk.executor;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class IOExecutor implements Executor {

    private final ThreadPoolExecutor executor;

    private IOExecutor() {
        // Dividing by 0.2 gives five threads per processor: with 4 processors the quotient is just
        // above 20 and the cast truncates it to 20.
        int maxPoolSize = (int) (Runtime.getRuntime().availableProcessors() / (1 - 0.8));
        if (maxPoolSize < 0) {
            maxPoolSize = 10;
        }

        ThreadFactory threadFactory = new ThreadFactory() {
            private AtomicInteger counter = new AtomicInteger(0);

            public Thread newThread(Runnable r) {
                // Resetting here stops getAndIncrement from wrapping into negative thread numbers.
                if (this.counter.get() == Integer.MAX_VALUE) {
                    this.counter.set(0);
                }
                return new Thread(r, "IOTask#" + this.counter.getAndIncrement());
            }
        };
        RejectedExecutionHandler rejectedHandler = (r, executor) -> reject(r, executor);

        // The SynchronousQueue holds no tasks, so once maxPoolSize threads are busy the next
        // execute goes to the rejection handler; idle threads exit after 30 seconds.
        executor = new ThreadPoolExecutor(0, maxPoolSize,
                30L, TimeUnit.SECONDS, new SynchronousQueue<>(), threadFactory, rejectedHandler);

    }

    public abstract static class SingletonHolder {
        /**
         * Built when the holder class is first initialised, so the pool is created once.
         */
        private static IOExecutor instance = new IOExecutor();

        public static IOExecutor getInstance() {
            return instance;
        }
    }

    public static IOExecutor getInstance() {
        return IOExecutor.SingletonHolder.getInstance();
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    /**
     * Only logs; the rejected runnable never runs and the caller is not told.
     */
    private static void reject(Runnable runnable, ThreadPoolExecutor executor) {
        Log.e("IOExecutorUtils", "Exceeded ThreadPoolExecutor pool size");
    }
}
