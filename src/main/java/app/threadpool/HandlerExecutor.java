/*
 * Adapts an Android Handler to HandlerTaskExecutor, so every task runs on that Handler's Looper
 * thread. Posting and removal forward to the Handler, while schedule wraps a Runnable in a
 * FutureTask that removeFuture can later take off the queue. The runOnCurrentThread methods run a
 * task inline when already on the Looper thread and post it otherwise; the blocking variants then
 * wait on the FutureTask's result.
 */
package app.threadpool;

import android.os.Handler;
import android.os.Looper;

import com.syronix.threadpool.HandlerTaskExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class HandlerExecutor implements HandlerTaskExecutor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable r) {
        // The boolean from post is dropped; execute and post differ only in whether the caller
        // learns that queueing succeeded.
        handler.post(r);
    }

    @Override
    public boolean post(Runnable r) {
        return handler.post(r);
    }

    @Override
    public boolean postAtTime(Runnable r, long uptimeMillis) {
        return handler.postAtTime(r, uptimeMillis);
    }

    @Override
    public boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }

    @Override
    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }

    @Override
    public boolean remove(Runnable r) {
        handler.removeCallbacks(r);
        // Reports true whether or not r was queued, since removeCallbacks gives no result.
        return true;
    }

    @Override
    public boolean removeFuture(Future<?> future) {
        // schedule posts the FutureTask itself, so only a FutureTask can match a queued callback;
        // other Future types are not removed.
        if (future instanceof FutureTask) {
            handler.removeCallbacks((FutureTask) future);
        }

        return false;// always return false
    }

    @Override
    public Future<?> schedule(Runnable command, long delay) {
        FutureTask futureTask = new FutureTask(command, null);
        handler.postDelayed(futureTask, delay);
        return futureTask;
    }

    @Override
    public Future<?> schedule(long delay, Runnable runnable) {
        return schedule(runnable, delay);
    }

    @Override
    public boolean runningInCurrentTaskExecutor() {
        // Looper.myLooper() is null on a thread without a Looper, which gives false here.
        return handler.getLooper() == Looper.myLooper();
    }

    @Override
    public <T> FutureTask<T> runOnCurrentThread(FutureTask<T> future) {
        // Running inline on the Looper thread avoids posting to its own queue and then blocking on
        // get(), which would never return in runOnCurrentThreadBlocking.
        if(runningInCurrentTaskExecutor()) {
            future.run();
        } else {
            execute(future);
        }

        return future;
    }

    @Override
    public <T> T runOnCurrentThreadBlocking(Callable<T> callable) throws ExecutionException {
        final FutureTask<T> futureTask = new FutureTask<>(callable);
        runOnCurrentThread(futureTask);

        try {
            return futureTask.get();
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted waiting for callable", e);
        }
    }

    @Override
    public <T> T runOnCurrentThreadBlockingNoException(Callable<T> callable) {
        try {
            return runOnCurrentThreadBlocking(callable);
        } catch (ExecutionException e) {
            throw new RuntimeException("Error occured waiting for callable", e);
        }
    }
}
