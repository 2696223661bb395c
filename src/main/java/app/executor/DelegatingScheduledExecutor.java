/*
 * Adapts a ScheduledExecutorService so callers can share it while its lifecycle stays with its
 * owner. Scheduling, execute, submit and invoke calls go straight to the wrapped service and
 * return its results unchanged. The shutdown, termination and await methods never reach it, and
 * they report a service that is still running. Several wrappers can therefore share one service
 * without any of them being able to stop it.
 */
package app.executor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 包装一个 {@link ScheduledExecutorService} 给外部提供统一服务，
 * 关闭相关的方法不会作用到被包装的对象上
 *
 */
public class DelegatingScheduledExecutor implements ScheduledExecutorService {
    /**
     * The wrapped service that receives every task; nothing in this wrapper ever shuts it down.
     */
    public final ScheduledExecutorService delegate;

    public DelegatingScheduledExecutor(ScheduledExecutorService executor) {
        delegate = executor;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }

    @Override
    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        return delegate.schedule(command, delay, unit);
    }

    @Override
    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return delegate.schedule(callable, delay, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        return delegate.scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return delegate.scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return delegate.submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        return delegate.submit(task, result);
    }

    @Override
    public Future<?> submit(Runnable task) {
        return delegate.submit(task);
    }


    /**
     * Does nothing, so tasks already scheduled on the shared service keep running and new ones are
     * still accepted.
     */
    @Override
    public void shutdown() {

    }

    /**
     * Returns a new empty list; no queued tasks are drained from the wrapped service and none are
     * interrupted.
     */
    @Override
    public List<Runnable> shutdownNow() {
        return new ArrayList<>();
    }

    /**
     * Always false, whatever state the wrapped service is in.
     */
    @Override
    public boolean isShutdown() {
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    /**
     * Returns false at once without blocking for the timeout, which matches a service that never
     * terminates.
     */
    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return false;
    }

    /**
     * Blocking and cancellation are handled entirely by the wrapped service, and the futures it
     * returns are passed through.
     */
    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
        return delegate.invokeAll(tasks);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.invokeAll(tasks, timeout, unit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws ExecutionException, InterruptedException {
        return delegate.invokeAny(tasks);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        return delegate.invokeAny(tasks, timeout, unit);
    }
}
