/*
 * Creates unstarted threads whose names come from a shared atomic counter and a fixed prefix.
 */
package app.thread;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

  public final AtomicInteger threadCounter = new AtomicInteger(0);

  public final String namePrefix;

  public NamedThreadFactory(@NonNull String namePrefix) {
    this.namePrefix = namePrefix;
  }

  public final String nextThreadName() {
    // incrementAndGet makes the first name "t1-" plus the prefix, for example "t1-io" then
    // "t2-io"; concurrent calls get distinct numbers.
    return "t" + threadCounter.incrementAndGet() + "-" + namePrefix;
  }

  @Override
  public Thread newThread(@NonNull Runnable runnable) {
    return new Thread(runnable, nextThreadName());
  }
}
