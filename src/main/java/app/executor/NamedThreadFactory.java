package app.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一个创建有名字的 {@link Thread} 的工厂类
 */
public class NamedThreadFactory implements ThreadFactory {

    public final AtomicInteger counter = new AtomicInteger(1);
    public final String namePrefix;
    public final int priority;

    /**
     * Constructs a new {@code NamedThreadFactory} creating threads with normal priority.
     * @param threadName name prefix to give the threads created by this factory.
     */
    public NamedThreadFactory(String threadName) {
        this(threadName, Thread.NORM_PRIORITY);
    }

    public NamedThreadFactory(String threadName, int threadPriority) {
        namePrefix = threadName;
        priority = threadPriority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // Numbers start at 1 and rise per created thread, e.g. prefix "io" gives "io-1", "io-2".
        Thread thread = new Thread(r, namePrefix + "-" + counter.getAndIncrement());
        // Values outside 1 to 10 throw IllegalArgumentException; values above the thread group's
        // maximum are lowered to it.
        thread.setPriority(priority);
        return thread;
    }
}
