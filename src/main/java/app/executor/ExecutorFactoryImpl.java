/*
 * Builds executors from a caller-supplied provider of scheduled services. Each create call asks
 * the provider for a new service at the requested priority and wraps it. A submit executor gets
 * the thread-flagging wrapper, and a serial executor gets the queue that runs tasks one at a time
 * on that service.
 */
package app.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.ScheduledExecutorService;

/**
 * 一个基于 {@link ScheduledExecutorService} 的 {@link ExecutorFactory} 实现
 *
 */
public class ExecutorFactoryImpl implements ExecutorFactory {
    /**
     * Called once per created executor; each call should return a fresh service, and
     * threadPriority is passed through unchanged.
     */
    public interface ScheduledExecutorProvider {
        @NonNull
        ScheduledExecutorService newScheduledExecutor(int threadPriority);
    }

    @NonNull
    public final ScheduledExecutorProvider scheduledExecutorProvider;

    public ExecutorFactoryImpl(@NonNull ScheduledExecutorProvider scheduledExecutorProvider) {
        this.scheduledExecutorProvider = scheduledExecutorProvider;
    }

    @Override
    @NonNull
    public SubmitExecutor createSubmitExecutor(@NonNull String executorName, int threadPriority) {
        return new NestedAwareExecutor(scheduledExecutorProvider.newScheduledExecutor(threadPriority));
    }

    @Override
    @NonNull
    public SerialExecutor createSerialExecutor(@NonNull String executorName, int threadPriority) {
        return new SerialQueueExecutor(scheduledExecutorProvider.newScheduledExecutor(threadPriority));
    }
}
