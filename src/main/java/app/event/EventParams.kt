/*
 * Carries one event's page source, event type, event id and a weak reference to its activity,
 * filled through setters that return the same instance for chaining and checked by validate
 * through RuleHelper.
 */
package app.event

import android.app.Activity
import com.dradenor.doraemon.regulation.RuleHelper
import java.lang.ref.WeakReference

class EventParams {
    private lateinit var ps: String
    private lateinit var et: String
    private lateinit var eid: String
    lateinit var activityWeakReference: WeakReference<Activity>

    /**
     * 校验有效参数
     */
    fun validate(): Boolean {
        // All three lateinit strings must have been set first, otherwise reading them here throws
        // UninitializedPropertyAccessException.
        return RuleHelper.instance.isValidEvent(this.ps, this.et, this.eid)
    }

    // region:Getter
    fun getActivity(): Activity? {
        // Returns null once the activity has been collected, but throws if setActivity was never
        // called, because the reference is lateinit.
        return activityWeakReference.get()
    }

    fun getEventId(): String {
        return eid
    }

    fun getEventType(): String {
        return et
    }

    fun getPageSource(): String {
        return ps
    }
    //endregion

    // region:Setter
    fun setActivity(activity: Activity): EventParams {
        this.activityWeakReference = WeakReference(activity)
        return this
    }

    fun setEventId(key: String): EventParams {
        this.eid = key
        return this
    }

    fun setEventType(type: String): EventParams {
        this.et = type
        return this
    }

    fun setPageSource(key: String): EventParams {
        this.ps = key
        return this

    }
    //endregion


}
