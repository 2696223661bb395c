/*
 * Runs work on the main thread through one lazily created main-looper Handler. The run-or-post
 * methods execute inline when already on the main thread and otherwise queue on that Handler.
 * callAndGet builds on them to block its caller until a Callable has run on the main thread, then
 * returns the result.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class ThreadUtils {

    public static final Object lock = new Object();
    public static Handler mainHandler;

    public static Handler getMainHandler() {
        // Creation happens under lock, so concurrent first calls share one Handler.
        synchronized (lock) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        return mainHandler;
    }

    public static void postRunnable(@NonNull Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static void postRunnableDelayed(@NonNull Runnable runnable, long delay) {
        getMainHandler().postDelayed(runnable, delay);
    }

    public static void runOrPostRunnable(@NonNull Runnable runnable) {
        if (isMainThread()) {
            // Runs synchronously here; from any other thread the method returns before the
            // runnable runs.
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public static <T> T callAndGetUnchecked(@NonNull Callable<T> callable) {
        try {
            return callAndGet(callable);
        } catch (ExecutionException e2) {
            throw new RuntimeException("Error occurred waiting for callable", e2);
        }
    }

    public static <T> T callAndGet(@NonNull Callable<T> callable) throws ExecutionException {
        // Running inline on the main thread lets get() return at once instead of waiting on a
        // queue the caller itself would have to drain.
        FutureTask futureTaskRunOrPostFuture = runOrPostFuture(new FutureTask(callable));
        try {
            // Blocks until the main thread runs the task; a callable's exception arrives as
            // ExecutionException, and interruption becomes a RuntimeException.
            return (T) futureTaskRunOrPostFuture.get();
        } catch (InterruptedException e2) {
            throw new RuntimeException("Interrupted waiting for callable", e2);
        }
    }

    public static <T> FutureTask<T> postFutureTask(@NonNull FutureTask<T> futureTask) {
        getMainHandler().post(futureTask);
        return futureTask;
    }

    public static <T> FutureTask<T> runOrPostFuture(@NonNull FutureTask<T> futureTask) {
        if (isMainThread()) {
            futureTask.run();
        } else {
            postFutureTask(futureTask);
        }
        return futureTask;
    }

    public static boolean isMainThread() {
        // Looper.myLooper() is null on a thread without a looper, so such threads count as not
        // main.
        return getMainHandler().getLooper() == Looper.myLooper();
    }

}
