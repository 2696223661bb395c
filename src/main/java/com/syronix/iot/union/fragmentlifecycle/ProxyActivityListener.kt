package com.syronix.iot.union.fragmentlifecycle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** Hands the fragment callbacks of an activity's fragment manager (recursively) to its listeners. */
class ProxyActivityListener {
    private val callbacks = HashMap<FragmentLifecycleListener, FragmentManager.FragmentLifecycleCallbacks>()

    fun registerListener(activity: FragmentActivity, listener: FragmentLifecycleListener) {
        if (callbacks.containsKey(listener)) return
        val callback = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = listener.onFragmentResumed(f)
            override fun onFragmentPaused(fm: FragmentManager, f: Fragment) = listener.onFragmentPaused(f)
        }
        callbacks[listener] = callback
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(callback, true)
    }

    fun unregisterListener(activity: FragmentActivity, listener: FragmentLifecycleListener) {
        callbacks.remove(listener)?.let { activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
    }
}
