/*
 * A TaskExecutor that can also withdraw a submitted runnable.
 */
package com.syronix.threadpool;

/**
 * 串行线程池
 */
public interface SerialTaskExecutor extends TaskExecutor {
    boolean remove(Runnable runnable);
}
