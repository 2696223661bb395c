package app.threadpool;

import androidx.annotation.NonNull;

import com.syronix.threadpool.HandlerTaskExecutor;
import com.syronix.threadpool.SerialTaskExecutor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The app's task executors: the main-thread one, and serial ones that run their tasks in order on one named thread. */
public final class TaskExecutors {
    private static volatile HandlerTaskExecutor main;

    private TaskExecutors() {
    }

    public static HandlerTaskExecutor getMain() {
        if (main == null) {
            synchronized (TaskExecutors.class) {
                if (main == null) {
                    main = new MainThreadExecutor();
                }
            }
        }
        return main;
    }

    public static SerialTaskExecutor newSerialExecutor(String name) {
        return new Serial(name);
    }

    private static final class Serial implements SerialTaskExecutor {
        private volatile Thread worker;
        private final ThreadPoolExecutor pool;

        Serial(String name) {
            pool = new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
                Thread t = new Thread(r, name);
                worker = t;
                return t;
            });
        }

        @Override
        public boolean remove(Runnable runnable) {
            return pool.remove(runnable);
        }

        @Override
        public boolean runningInCurrentTaskExecutor() {
            return Thread.currentThread() == worker;
        }

        @Override
        public void execute(@NonNull Runnable runnable) {
            pool.execute(runnable);
        }
    }
}
