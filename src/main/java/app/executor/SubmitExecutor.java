package app.executor;

import java.util.concurrent.Future;

/**
 * 任务池，支持 {@link TaskExecutor#execute} 和 {@link #submit(Runnable)}
 */
public interface SubmitExecutor extends TaskExecutor {
    /**
     * Unlike execute, returns a Future to cancel or await the task.
     */
    Future<?> submit(Runnable task);
}
