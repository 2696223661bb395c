/*
 * The minimal contract shared by every executor type here: accept a task for later execution.
 */
package app.executor;

/**
 * 任务池应该包含的一些公用接口
 */
public interface TaskExecutor {
    void execute(Runnable task);
}
