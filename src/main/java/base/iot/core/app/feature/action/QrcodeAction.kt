package base.iot.core.app.feature.action

import android.app.Activity

/**
 * The screens of the location-correction flow register here, so a successful submit can finish
 * them all at once.
 */
object QrcodeAction {
    var items: MutableList<Activity> = arrayListOf()

    val activities: List<Activity>? get() = items.toList()

    fun setUp(activity: Activity) {
        items.add(activity)
    }

    fun setup(activity: Activity) = setUp(activity)

    fun checkPermission(activity: Activity) = setUp(activity)

    fun clearActivities() {
        items.clear()
    }

    fun reset() = clearActivities()
}
