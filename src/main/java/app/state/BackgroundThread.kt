/*
 * Keeps one process-wide background HandlerThread and a Handler on its looper, created lazily on
 * first request. startThread uses double-checked locking so only one thread is ever started, and
 * getOrStartThread wraps it in the same lock to return the shared instance. Every instance's
 * handler property reads the one companion handler.
 */
package app.state

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process

class BackgroundThread
/**
 * 构造函数，设置线程名与优先级
 */
    : HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND) {
    /**
     * 获取后台线程的Handler
     */
    val handler: Handler?
        get() = BackgroundThread.handler

    companion object {
        private const val TAG = "BackgroundThread"

        private var instance: BackgroundThread? = null
        private var handler: Handler? = null

        /**
         * 开启后台线程.
         */
        fun startThread() {
            if (instance == null) {
                synchronized(BackgroundThread::class.java) {
                    if (instance == null) {
                        instance = BackgroundThread()
                        val thread = instance
                        if (thread != null) {
                            thread.start()
                        }
                        val startedThread = instance
                        var looper: Looper? = null
                        if (startedThread != null) {
                            // HandlerThread.getLooper blocks until the started thread has prepared
                            // its looper, and returns null if the thread has already died.
                            looper = startedThread.looper
                        }
                        handler = if (looper != null) Handler(looper) else null
                    }
                }
            }
        }

        fun getOrStartThread(): BackgroundThread? {
            // The lock is reentrant, so startThread taking the same monitor again does not
            // deadlock.
            synchronized(BackgroundThread::class.java) {
                startThread()
                return instance
            }
        }
    }
}
