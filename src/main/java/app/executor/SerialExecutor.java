package app.executor;

/**
 * 串行任务池
 */
public interface SerialExecutor extends TaskExecutor {
}
