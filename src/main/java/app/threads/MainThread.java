/*
 * Runs work on the Android main thread through a single Handler bound to the main Looper and
 * created lazily. The post methods enqueue and return at once. The run-or-post methods execute
 * inline when the caller is already on the main thread. The call methods also block on a
 * FutureTask until it finishes and return its value. Interruption and callable failures come back
 * as exceptions.
 */
package app.threads;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/*主线程工具*/
public class MainThread {

    /**
     * Guards the lazy creation of mainHandler so concurrent first callers do not build two
     * handlers.
     */
    public static final Object lock = new Object();
    public static Handler mainHandler;

    //获取主线程的Handler
    public static Handler getHandler() {
        // Every other method, including isMainThread, goes through here, so the first call from
        // any thread creates the handler.
        synchronized (lock) {
            if (mainHandler == null)
                mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    //无阻塞，立即将futureTask加入主线程MessageQueue,并返回
    public static <T> FutureTask<T> postTask(@NonNull FutureTask<T> futureTask) {
        getHandler().post(futureTask);
        return futureTask;
    }

    //立即将runnable加入主线程MessageQueue
    public static void post2(@NonNull Runnable runnable) {
        getHandler().post(runnable);
    }

    //延迟delay毫秒后将runnable加入主线程MessageQueue
    public static void postDelayed2(@NonNull Runnable runnable, long delay) {
        getHandler().postDelayed(runnable, delay);
    }

    //如果当前运行在主线程，则立即同步运行futureTask，否则立即post到MessageQueue
    public static <T> FutureTask<T> runOrPostTask(@NonNull FutureTask<T> futureTask) {
        // Running inline on the main thread means a later get() returns at once instead of waiting
        // for a message the blocked main thread could never process.
        if (isMainThread())
            futureTask.run();
        else
            postTask(futureTask);
        return futureTask;
    }

    //如果当前运行在主线程，则立即同步运行task，否则立即 post 到eventQueue
    public static void runOnMainThread(@NonNull Runnable task) {
        if (isMainThread())
            task.run();
        else
            getHandler().post(task);
    }

    //如果当前运行在主线程，则立即同步运行callable，否则立即 post 到eventQueue
    //返回callable的运行结果
    public static <T> T callOnMainThread(@NonNull Callable<T> callable) throws ExecutionException {
        // An exception thrown by the callable is captured by the FutureTask and rethrown from
        // get() as ExecutionException with that cause.
        FutureTask<T> futureTask = new FutureTask<>(callable);
        runOrPostTask(futureTask);
        try {
            // Off the main thread this blocks the caller until the main Looper runs the task, so
            // the main thread must not itself be waiting on this caller.
            return futureTask.get();
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted waiting for callable", e);
        }
    }

    //同 callOnMainThread，但将ExecutionException包装为RuntimeException
    public static <T> T callOnMainThreadUnchecked(@NonNull Callable<T> callable) {
        try {
            return callOnMainThread(callable);
        } catch (ExecutionException e) {
            throw new RuntimeException("Error occurred waiting for callable", e);
        }
    }

    //当前是否运行在主线程（UI线程）
    public static boolean isMainThread()  {
        // Compares the main Looper with the current thread's Looper; a thread without a Looper
        // gets null and so reports false.
        return getHandler().getLooper() == Looper.myLooper();
    }



}
