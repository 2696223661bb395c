/*
 * Holds the event id and type, optional page and element tags, and weak references to the
 * activity, view and fragment behind one view event, filled through setters that each return this
 * for chaining. Weak references keep these params from holding those objects alive, so their
 * getters return null when a reference was never set or its target has been collected.
 */
package app.event.view

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * 单个view的事件参数
 */
class ViewEventParams {
    var activityReference: WeakReference<Activity?>? = null
    var viewReference: WeakReference<View?>? = null
    var fragmentReference: WeakReference<Fragment?>? = null
    /**
     * eid and eventType are lateinit, so their getters throw until the matching setter has run.
     */
    private lateinit var eid: String
    private lateinit var eventType: String
    /**
     * Both tags start as empty strings, but their setters accept null, so callers can get either
     * back.
     */
    private var pageTag: String? = ""
    private var elementTag: String? = ""

    fun getActivity(): Activity? {
        return activityReference?.get()
    }

    fun getEventId(): String {
        return eid
    }

    fun getEventType(): String {
        return eventType
    }

    fun getPageTag(): String? {
        return pageTag
    }

    fun getElementTag(): String? {
        return elementTag
    }

    fun getFragment(): Fragment? {
        return fragmentReference?.get()
    }

    fun getView(): View? {
        return viewReference?.get()
    }

    fun setActivity(activity: Activity?): ViewEventParams {
        this.activityReference = WeakReference(activity)
        return this
    }

    fun setEventId(eid: String): ViewEventParams {
        this.eid = eid
        return this
    }

    fun setEventType(eventType: String): ViewEventParams {
        this.eventType = eventType
        return this
    }

    fun setPageTag(pageTag: String?): ViewEventParams {
        this.pageTag = pageTag
        return this
    }

    fun setElementTag(elementTag: String?): ViewEventParams {
        this.elementTag = elementTag
        return this
    }

    fun setFragment(fragment: Fragment?): ViewEventParams {
        this.fragmentReference = WeakReference(fragment)
        return this
    }

    //无pid字段，参数被忽略
    fun setPageId(pid: String): ViewEventParams {
        return this
    }


}
