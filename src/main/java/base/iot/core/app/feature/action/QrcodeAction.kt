package base.iot.core.app.feature.action

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The screens of the location-correction flow register here, so a successful submit can finish
 * them all at once.
 */
object QrcodeAction {
    var items: MutableList<Activity> = arrayListOf()

    val activities: List<Activity>? get() = items.toList()

    private var callbacksRegistered = false

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            items.remove(activity)
        }
    }

    fun setUp(activity: Activity) {
        if (!callbacksRegistered) {
            activity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            callbacksRegistered = true
        }
        items.add(activity)
    }

    fun setup(activity: Activity) = setUp(activity)

    fun checkPermission(activity: Activity) = setUp(activity)

    fun clearActivities() {
        items.clear()
    }

    fun reset() = clearActivities()
}
