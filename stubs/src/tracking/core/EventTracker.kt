// Stand-in for the tracking SDK's event tracker (not served): it keeps each event it is given, in
// order, instead of uploading it, so what the app tracks can be read back.
package tracking.core

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import com.dradenor.nlog.core.Constants

class EventTracker {

    /** One tracked event: its id, kind and the key/value params in the order given. */
    data class Event(val id: String, val hitType: Constants.HitType?, val actionType: Constants.ActionType?, val params: List<String?>)

    private val globals = LinkedHashMap<String, String>()

    fun init(application: Application, statistics: Any?, mode: String?) {}

    fun trackEvent(event: String, vararg params: String) = record(event, Constants.HitType.EVENT, null, params)

    fun trackActionEvent(event: String, actionType: Constants.ActionType, vararg params: String) =
        record(event, Constants.HitType.EVENT, actionType, params)

    fun logEvent(event: String, actionType: Constants.ActionType, vararg params: String) =
        record(event, Constants.HitType.EVENT, actionType, params)

    fun setGlobalProperty(key: String, value: String) { globals[key] = value }

    fun updateUser(keyNamePrefix: String?, userId: String?) {}

    fun setEnableAutoTrack(enable: Boolean) {}

    fun setIgnorePages(pages: List<Class<*>>?) {}

    fun isInterceptLogEnabled(): Boolean = false

    fun isPerformanceLogEnabled(): Boolean = false

    fun onStatEvent(id: String, vararg params: String?) = record(id, null, null, params)
    fun onStatEventWithParams(id: String, vararg params: String?) = record(id, null, null, params)
    fun onStatEventWithTag(id: String, tag: String?, vararg params: String?) = record(id, null, null, arrayOf("tag", tag, *params))
    fun onClickEvent(id: String) = record(id, Constants.HitType.EVENT, Constants.ActionType.CLICK, emptyArray())
    fun onClickEventWithTag(id: String, tag: String?) = record(id, Constants.HitType.EVENT, Constants.ActionType.CLICK, arrayOf("tag", tag))
    fun onHitClickEvent(id: String, hitType: Constants.HitType, vararg params: String?) = record(id, hitType, Constants.ActionType.CLICK, params)
    fun onEvent(id: String, actionType: Constants.ActionType) = record(id, Constants.HitType.EVENT, actionType, emptyArray())
    fun onEventWithParams(id: String, actionType: Constants.ActionType, vararg params: String?) = record(id, Constants.HitType.EVENT, actionType, params)
    fun onEventWithTag(id: String, actionType: Constants.ActionType, tag: String?) = record(id, Constants.HitType.EVENT, actionType, arrayOf("tag", tag))
    fun onHitEvent(id: String, hitType: Constants.HitType, actionType: Constants.ActionType) = record(id, hitType, actionType, emptyArray())
    fun onHitEventWithParams(id: String, hitType: Constants.HitType, actionType: Constants.ActionType, vararg params: String?) = record(id, hitType, actionType, params)
    fun onHitEventWithTag(id: String, hitType: Constants.HitType, actionType: Constants.ActionType, tag: String?) = record(id, hitType, actionType, arrayOf("tag", tag))
    fun onFrontEndEvent(id: String, actionType: Constants.ActionType, vararg params: String?) = record(id, Constants.HitType.EVENT, actionType, params)
    fun onContextResume(context: Context) = onResume(context)
    fun onContextPause(context: Context) = onPause(context)
    fun onFragmentResume(fragment: Fragment) = onResume(fragment)
    fun onFragmentPause(fragment: Fragment) = onPause(fragment)

    fun onPause(fragment: Fragment) {}

    fun onResume(fragment: Fragment) {}

    fun onPause(context: Context) {}

    fun onResume(context: Context) {}

    companion object {
        @JvmField
        val instance = EventTracker()

        @JvmField
        val INSTANCE = instance

        private val events = mutableListOf<Event>()

        /** What was tracked so far, oldest first. */
        @JvmStatic
        fun events(): List<Event> = synchronized(events) { events.toList() }

        @JvmStatic
        fun clear() = synchronized(events) { events.clear() }

        private fun record(id: String, hit: Constants.HitType?, action: Constants.ActionType?, params: Array<out String?>) {
            synchronized(events) { events.add(Event(id, hit, action, params.toList())) }
        }

        fun trackEvent(event: String, vararg params: String) = record(event, Constants.HitType.EVENT, null, params)

        @JvmStatic
        fun sendEvent(event: String, hitType: Constants.HitType, sampling: Int, vararg params: String?) =
            record(event, hitType, null, params)

        @JvmStatic
        fun sendAction(event: String, hitType: Constants.HitType, actionType: Constants.ActionType) =
            record(event, hitType, actionType, emptyArray())

        @JvmStatic
        fun sendActionWithParams(event: String, hitType: Constants.HitType, actionType: Constants.ActionType, vararg params: String?) =
            record(event, hitType, actionType, params)

        @JvmStatic
        fun reportAction(event: String, actionType: Constants.ActionType) =
            record(event, Constants.HitType.EVENT, actionType, emptyArray())

        @JvmStatic
        fun getRuleUrl(): String? = null
    }
}
