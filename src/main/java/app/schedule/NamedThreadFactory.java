/*
 * Creates threads named by a fixed prefix followed by a per-factory counter, so threads from one
 * factory are numbered in creation order starting at 0.
 */
package app.schedule;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 可以自定义名称的线程工厂
 */
public class NamedThreadFactory implements ThreadFactory {
    public final AtomicLong counter = new AtomicLong(0L);
    public final String namePrefix;

    public NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        // getAndIncrement returns the value before incrementing, so with prefix "io-" the first
        // thread is "io-0" and the second "io-1".
        return new Thread(r, namePrefix + counter.getAndIncrement());
    }
}
