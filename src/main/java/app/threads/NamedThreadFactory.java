/*
 * Creates threads whose names pair a per-factory counter with a fixed name, for use with
 * executors.
 */
package app.threads;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    public final String threadName;
    public final AtomicInteger counter = new AtomicInteger(0);

    public NamedThreadFactory(@NonNull String name) {
        this.threadName = name;
    }

    public final String nextThreadName() {
        // The first thread gets "1-" plus the name, the second "2-" plus the name; the atomic
        // counter keeps numbers unique across threads.
        return String.valueOf(counter.incrementAndGet()) + "-" + threadName;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r, nextThreadName());
    }
}
