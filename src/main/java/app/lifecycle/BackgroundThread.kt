/*
 * Provides one lazily started, background-priority HandlerThread per process and a Handler bound
 * to its looper. getThread creates and starts the thread on its first call under a double-checked
 * lock on the class, then stores the Handler. Until then getInstance and both getHandler methods
 * return null, so getThread must be called first.
 */
package app.lifecycle

import android.os.Handler
import android.os.HandlerThread
import android.os.Process

/**
 * Lightweight background thread provider for handling non-UI work.
 */
class BackgroundThread : HandlerThread("BackgroundThread", Process.THREAD_PRIORITY_BACKGROUND) {

    companion object {
        private var instance: BackgroundThread? = null
        private var handler: Handler? = null

        fun getInstance(): BackgroundThread? {
            return instance
        }

        private fun setInstance(b: BackgroundThread?) {
            instance = b
        }

        fun getHandler(): Handler? {
            return handler
        }

        private fun setHandler(h: Handler?) {
            handler = h
        }

        private fun ensureStarted() {
            if (getInstance() == null) {
                synchronized(BackgroundThread::class.java) {
                    if (getInstance() == null) {
                        setInstance(BackgroundThread())
                        getInstance()?.start()
                        // HandlerThread.getLooper waits until the started thread has prepared its
                        // Looper. It returns null only if the thread is no longer alive, and then
                        // no Handler is stored.
                        val looper = getInstance()?.looper
                        if (looper != null) {
                            setHandler(Handler(looper))
                        } else {
                            setHandler(null)
                        }
                    }
                }
            }
        }

        fun getThread(): BackgroundThread? {
            synchronized(BackgroundThread::class.java) {
                ensureStarted()
                return getInstance()
            }
        }
    }

    fun getHandler(): Handler? {
        return Companion.getHandler()
    }
}
