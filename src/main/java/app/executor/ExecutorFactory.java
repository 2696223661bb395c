/*
 * Declares how concurrent submit executors and serial executors are created, each with a name and
 * a thread priority.
 */
package app.executor;

import androidx.annotation.NonNull;

public interface ExecutorFactory {
    @NonNull
    SubmitExecutor createSubmitExecutor(@NonNull String executorName, int threadPriority);

    @NonNull
    SerialExecutor createSerialExecutor(@NonNull String executorName, int threadPriority);
}
