/*
 * Tracks whether any activity of the app is started and tells registered callbacks when that flips
 * between foreground and background. The Application must be passed to registerLifecycle so the
 * inner listener receives events. Start and stop events move a shared counter, and only a change
 * of inFront triggers a dispatch. Created activities are held as weak references and dropped on
 * destroy. The singleton is built lazily under synchronization.
 */
package com.syronix.iot.mid.tcp

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class MonitorActivityManager {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MonitorActivityManager()
        }

        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    private val activityRefs = ArrayList<WeakReference<Activity>>()

    private val callbacks = ArrayList<FrontBackCallback>()

    private var activityCount = 0
    /**
     * Starts true, so the first start after registration dispatches nothing.
     */
    private var inFront = true

    interface FrontBackCallback {
        fun onChanged(front: Boolean)
    }

    fun addCallback(callback: FrontBackCallback) {
        // Duplicates are ignored so each callback is notified once per change.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun removeCallback(callback: FrontBackCallback) {
        callbacks.remove(callback)
    }

    fun registerLifecycle(application: Application) {
        application.registerActivityLifecycleCallbacks(LifecycleListener())
    }

    private fun dispatchChanged(inFront: Boolean) {
        for (callback in callbacks) {
            callback.onChanged(inFront)
        }
    }

    inner class LifecycleListener : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activityRefs.add(WeakReference(activity))
        }

        override fun onActivityDestroyed(activity: Activity) {
            for (activityRef in activityRefs) {
                if (activityRef != null && activityRef.get() == activity) {
                    activityRefs.remove(activityRef)
                    // Leaving the loop right after remove avoids iterating a modified list, which
                    // would throw ConcurrentModificationException.
                    break
                }
            }
        }

        override fun onActivityStarted(activity: Activity) {
            //前台显示activity的数量+1
            activityCount++
            if (!inFront && activityCount > 0) {
                inFront = true
                dispatchChanged(inFront)
            }
        }


        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            //前台显示activity的数量-1
            activityCount--
            if (activityCount <= 0 && inFront) {
                inFront = false
                dispatchChanged(inFront)
            }
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

    }
}
