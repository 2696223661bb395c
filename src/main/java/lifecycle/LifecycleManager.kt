/*
 * Lazily creates one shared LifecycleManager using double-checked locking. It hands every listener
 * registration and removal for an activity to a single ProxyActivityListener.
 */
package lifecycle

import androidx.fragment.app.FragmentActivity
import com.syronix.iot.union.fragmentlifecycle.FragmentLifecycleListener
import com.syronix.iot.union.fragmentlifecycle.ProxyActivityListener

class LifecycleManager {

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads that read it
         * outside the lock.
         */
        @Volatile
        private var instance: LifecycleManager? = null

        fun getInstance(): LifecycleManager {
            if (instance == null) {
                synchronized(LifecycleManager::class.java) {
                    if (instance == null) {
                        instance = LifecycleManager()
                    }
                }
            }

            return instance!!
        }
    }

    private val proxyListener = ProxyActivityListener()

    fun register(activity: FragmentActivity?, listener: FragmentLifecycleListener?) {
        // A null activity or listener makes register a silent no-op. unregister below behaves the
        // same way.
        if (activity == null || listener == null) {
            return
        }
        proxyListener.registerListener(activity, listener)
    }

    fun unregister(activity: FragmentActivity?, listener: FragmentLifecycleListener?) {
        if (activity == null || listener == null) {
            return
        }
        proxyListener.unregisterListener(activity, listener)
    }
}
