/*
 * A ScheduledThreadPoolExecutor that turns the failure of marked tasks into an exception thrown on
 * the pool thread. decorateTask wraps a task in DelegatingFuture only when the submitted Runnable
 * implements ExceptionShouldThrow and asks to throw. afterExecute then spots that wrapper, reads
 * its result and rethrows the stored cause inside a RuntimeException. Unmarked tasks keep the
 * usual behavior, where a failure stays inside their Future.
 */
package app.threadpool;

import com.syronix.threadpool.ExceptionShouldThrow;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ThrowingThreadPoolExecutor extends ScheduledThreadPoolExecutor {

    public ThrowingThreadPoolExecutor(int corePoolSize, ThreadFactory threadFactory) {
        super(corePoolSize, threadFactory);
    }

    @Override
    public void afterExecute(Runnable runnable, Throwable throwable) {
        // A periodic task that ran without failing is not done, so only a done task is read;
        // its get() returns at once.
        super.afterExecute(runnable, throwable);
        if (runnable instanceof DelegatingFuture && ((DelegatingFuture<?>) runnable).isDone()) {
            DelegatingFuture<?> done = (DelegatingFuture<?>) runnable;
            try {
                done.get();
            } catch (CancellationException e) {
                //ignored
            } catch (ExecutionException e) {
                // Throwing from afterExecute ends the worker thread with this exception, so the
                // thread's uncaught exception handler receives it, and the pool starts a
                // replacement worker.
                final Throwable cause = e.getCause();
                if (cause != null) {
                    throw new RuntimeException(cause);
                }
            } catch (InterruptedException e) {
                //ignored
            }
        }
    }

    @Override
    public <V> RunnableScheduledFuture<V> decorateTask(Runnable runnable, RunnableScheduledFuture<V> task) {
        // decorateTask receives the Runnable as submitted, which is why a mark set on a wrapper
        // such as RunnableWrapper is still visible here.
        if (runnable instanceof ExceptionShouldThrow && ((ExceptionShouldThrow) runnable).needThrowException()) {
            return new DelegatingFuture<>(task);
        } else {
            return task;
        }
    }

    /**
     * Forwards every RunnableScheduledFuture call to the wrapped future; being a distinct type is
     * what lets afterExecute recognize it.
     */
    public static class DelegatingFuture<V> implements RunnableScheduledFuture<V> {
        public final RunnableScheduledFuture<V> future;

        public DelegatingFuture(RunnableScheduledFuture<V> future) {
            this.future = future;
        }

        @Override
        public boolean isPeriodic() {
            return future.isPeriodic();
        }

        @Override
        public long getDelay(TimeUnit unit) {
            return future.getDelay(unit);
        }

        @Override
        public int compareTo(Delayed o) {
            // Ordering forwards to the wrapped task, so the scheduler's delay queue orders this
            // wrapper exactly as it would the task itself.
            return future.compareTo(o);
        }

        @Override
        public void run() {
            future.run();
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return future.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            return future.isCancelled();
        }

        @Override
        public boolean isDone() {
            return future.isDone();
        }

        @Override
        public V get() throws ExecutionException, InterruptedException {
            return future.get();
        }

        @Override
        public V get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
            return future.get(timeout, unit);
        }
    }
}
