/*
 * Posts runnables to the main thread through one Handler, which is built lazily on the first
 * postToMainThread call using double-checked locking and is then shared by every caller of the
 * single instance. createAsync prefers an asynchronous Handler and falls back to a plain one.
 */
package com.syronix.router

import android.os.Build
import android.os.Handler
import android.os.Looper
import java.lang.reflect.InvocationTargetException

class MainTaskExecutor private constructor() {
    private val mLock = Any()
    
    /**
     * Volatile so that the unlocked null check sees a Handler published by another thread.
     */
    @Volatile
    private var mMainHandler: Handler? = null

    object Holder {
        val instance = MainTaskExecutor()
    }

    companion object {
        @JvmStatic
        val instance: MainTaskExecutor get() = Holder.instance
    }

    private fun createAsync(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler.createAsync(looper)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Hidden async constructor: Handler(Looper, Handler.Callback, boolean)
            try {
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.java
                )
                // Reflection failures are swallowed, so execution falls through to the plain
                // Handler below.
                return constructor.newInstance(looper, null, true)
            } catch (e: IllegalAccessException) {
            } catch (e: InstantiationException) {
            } catch (e: NoSuchMethodException) {
            } catch (e: InvocationTargetException) {
            }

        }
        return Handler(looper)
    }

    fun postToMainThread(runnable: Runnable) {
        if (mMainHandler == null) {
            synchronized(mLock) {
                // Checked again under the lock so that racing first callers create only one
                // Handler.
                if (mMainHandler == null) {
                    val mainLooper = Looper.getMainLooper()
                    mMainHandler = createAsync(mainLooper)
                }
            }
        }

        mMainHandler?.post(runnable)

    }
}
