/*
 * Wraps a ScheduledExecutorService as a ConcurrentTaskExecutor, wrapping each submitted task so a
 * per-thread flag reads true while it runs. runningInCurrentTaskExecutor reads that flag to tell
 * whether the caller is inside one of this executor's tasks. Delays given to schedule are in
 * milliseconds. Only execute marks its wrapper as one whose failure should be thrown, a mark a
 * scheduler such as ThrowingThreadPoolExecutor reads through ExceptionShouldThrow. removeFuture
 * cancels a task and, below API level 21, also takes it out of the scheduler's queue.
 */
package app.threadpool;

import android.os.Build;

import androidx.annotation.Nullable;

import com.syronix.threadpool.ConcurrentTaskExecutor;
import com.syronix.threadpool.ExceptionShouldThrow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ScheduledTaskExecutor implements ConcurrentTaskExecutor {

    /**
     * Defaults to false per thread, so any thread that never ran a wrapper, including a caller's
     * own thread, reports false.
     */
    public final ThreadLocal<Boolean> runningFlag = new ThreadLocal<Boolean>() {
        @Override
        public Boolean initialValue() {
            return false;
        }
    };

    public final ScheduledExecutorService scheduler;

    public ScheduledTaskExecutor(ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void execute(Runnable command) {
        // true marks this wrapper so a scheduler honoring ExceptionShouldThrow can rethrow its
        // failure; submit and schedule keep the default false, leaving failures inside the
        // returned Future.
        scheduler.execute(new RunnableWrapper(command, true));
    }

    @Override
    public Future<?> submit(Runnable task) {
        return scheduler.submit(new RunnableWrapper(task));
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        return scheduler.submit(new RunnableWrapper(task), result);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return scheduler.submit(new CallableWrapper<>(task));
    }

    @Override
    public Future<?> schedule(Runnable command, long delay) {
        return scheduler.schedule(new RunnableWrapper(command), delay, TimeUnit.MILLISECONDS); // default is ms
    }

    @Override
    public Future<?> schedule(long delay, Runnable runnable) {
        return schedule(runnable, delay);
    }

    @Override
    public boolean runningInCurrentTaskExecutor() {
        return runningFlag.get();
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
        // Each callable is wrapped so the flag is set while it runs; the scheduler's Futures are
        // returned as they are.
        final ArrayList<CallableWrapper<T>> callables = wrapCallables(tasks);
        return scheduler.invokeAll(callables);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
        final ArrayList<CallableWrapper<T>> callables = wrapCallables(tasks);
        return scheduler.invokeAll(callables, timeout, unit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
        final ArrayList<CallableWrapper<T>> callables = wrapCallables(tasks);
        return scheduler.invokeAny(callables);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        final ArrayList<CallableWrapper<T>> callables = wrapCallables(tasks);
        return scheduler.invokeAny(callables, timeout, unit);
    }

    @Override
    public boolean removeFuture(Future<?> future) {
        // From API level 21, only cancel(false) is used and the queue is not touched; an already
        // cancelled future reports true.
        if (Build.VERSION.SDK_INT >= 21) {
            if(future.isCancelled()) {
                return true;
            }
            return future.cancel(false);
        }

        // Below API level 21 the future is cancelled, then removed from the scheduler's queue by
        // ExecutorUtils if it is also a Runnable; the result reflects only that removal.
        if (!future.isCancelled()) {
            future.cancel(false);
        }

        if (future instanceof Runnable) {
            return ExecutorUtils.removeFromExecutor(scheduler, (Runnable) future);
        } else {
            return false;
        }
    }

    /**
     * Builds a presized list of wrappers in the iteration order of tasks, the order in which
     * invokeAll returns its Futures.
     */
    public final <T> ArrayList<CallableWrapper<T>> wrapCallables(Collection<? extends Callable<T>> tasks) {
        final ArrayList<CallableWrapper<T>> callables = new ArrayList<>(tasks.size());
        for(Callable<T> c : tasks) {
            callables.add(new CallableWrapper<>(c));
        }

        return callables;
    }

    /**
     * Sets runningFlag for the length of the wrapped run and reports its shouldThrow mark through
     * needThrowException.
     */
    public class RunnableWrapper implements Runnable, ExceptionShouldThrow {
        public final Runnable runnable;
        public final boolean shouldThrow;

        public RunnableWrapper(Runnable runnable) {
            this.runnable = runnable;
            this.shouldThrow = false;
        }

        public RunnableWrapper(Runnable runnable, boolean shouldThrow) {
            this.runnable = runnable;
            this.shouldThrow = shouldThrow;
        }

        @Override
        public void run() {
            // The finally resets the flag even when the task throws, so a pool thread reused for
            // unwrapped work never reads true.
            try {
                runningFlag.set(true);
                runnable.run();
            } finally {
                runningFlag.set(false);
            }
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == null) {
                return false;
            }
            if (this == obj) {
                return true;
            }

            // Two wrappers are equal when they hold the same Runnable instance, in line with
            // hashCode using that runnable's hash; shouldThrow plays no part.
            return obj instanceof RunnableWrapper && runnable == ((RunnableWrapper) obj).runnable;
        }

        @Override
        public int hashCode() {
            return runnable.hashCode();
        }

        @Override
        public boolean needThrowException() {
            return shouldThrow;
        }
    }

    /**
     * Callable counterpart of RunnableWrapper, setting the flag around delegate.call and passing
     * its result or exception through unchanged.
     */
    public class CallableWrapper<T> implements Callable<T> {
        public final Callable<T> delegate;

        public CallableWrapper(Callable<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public T call() throws Exception {
            try {
                runningFlag.set(true);
                return delegate.call();
            } finally {
                runningFlag.set(false);
            }
        }
    }
}
