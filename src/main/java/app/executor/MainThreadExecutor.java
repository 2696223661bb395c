package app.executor;

/**
 * 给主线程使用的任务池
 */
public interface MainThreadExecutor extends TaskExecutor {
}
