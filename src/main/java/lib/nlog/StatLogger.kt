package lib.nlog

import com.dradenor.nlog.core.Constants
import tracking.core.EventTracker

/**
 * Statistics calls that name the hit and action kinds themselves (logEvent, logAction...) and the
 * short forms screens use (event, reportEvent: a click event with key/value params). All go to the
 * tracking SDK's EventTracker.
 */
object StatLogger {

    /** For callers that reach the logger as `StatLogger.instance`. */
    @JvmStatic
    val instance: StatLogger get() = this

    @JvmStatic
    fun logEvent(event: String, hitType: Constants.HitType, sampling: Int, vararg params: String?) =
        EventTracker.sendEvent(event, hitType, sampling, *params)

    @JvmStatic
    fun logAction(event: String, hitType: Constants.HitType, actionType: Constants.ActionType) =
        EventTracker.sendAction(event, hitType, actionType)

    @JvmStatic
    fun logActionWithParams(event: String, hitType: Constants.HitType, actionType: Constants.ActionType, vararg params: String?) =
        EventTracker.sendActionWithParams(event, hitType, actionType, *params)

    @JvmStatic
    fun logEvent(event: String, vararg params: String) = reportEvent(event, *params)

    @JvmStatic
    fun onEvent(event: String) = reportEvent(event)

    @JvmStatic
    fun event(event: String) = reportEvent(event)

    @JvmStatic
    fun reportEvent(event: String, vararg params: String) =
        EventTracker.sendActionWithParams(event, Constants.HitType.EVENT, Constants.ActionType.CLICK, *params)

    @JvmStatic
    fun reportPageEvent(event: String, vararg params: String) =
        EventTracker.sendActionWithParams(event, Constants.HitType.EVENT, Constants.ActionType.VIEW, *params)
}
