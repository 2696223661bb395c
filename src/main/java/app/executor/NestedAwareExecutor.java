/*
 * Runs tasks on a scheduled service and marks, for each worker thread, when one of this executor's
 * tasks is in progress. Both execute and submit wrap the task in FlaggingRunnable, which sets the
 * thread-local flag while the task runs and clears it afterwards.
 */
package app.executor;

import androidx.annotation.Nullable;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public class NestedAwareExecutor implements SubmitExecutor {
    /**
     * Starts as FALSE on every thread and is TRUE only while a wrapped task runs on that thread.
     */
    public final ThreadLocal<Boolean> nestedFlag = new ThreadLocal<Boolean>() {
        @Override
        public Boolean initialValue() {
            return Boolean.FALSE;
        }
    };

    public final ScheduledExecutorService delegate;

    public NestedAwareExecutor(ScheduledExecutorService executor) {
        delegate = executor;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(new FlaggingRunnable(command));
    }

    @Override
    public Future<?> submit(Runnable task) {
        return delegate.submit(new FlaggingRunnable(task));
    }

    public class FlaggingRunnable implements Runnable {
        public final Runnable task;

        public FlaggingRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            nestedFlag.set(Boolean.TRUE);
            try {
                task.run();
            } finally {
                // Resetting in finally means a pooled thread does not carry TRUE into unrelated
                // work after a task throws.
                nestedFlag.set(Boolean.FALSE);
            }
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == null) {
                return false;
            } else if (this == obj) {
                return true;
            }
            // Two wrappers count as equal when they wrap the same task instance, compared by
            // reference.
            return obj instanceof FlaggingRunnable && task == ((FlaggingRunnable) obj).task;
        }
    }
}
