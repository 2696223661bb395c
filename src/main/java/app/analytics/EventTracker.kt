/*
 * Wraps tracking.core.EventTracker with one method per kind of hit and logs every send under the
 * StatisticsTrace tag. trackEvent and trackException call sendEvent with a fixed 100 and differ
 * only in hit type and log text. The view, timing and action methods call sendAction or
 * sendActionWithParams with HitType.EVENT. The overloads track, report, trackClick, trackShow and
 * the three-argument trackEvent forward to trackView or trackAction with a chosen action type.
 * flattenToArray turns a map into an alternating key, value array that can be spread into the
 * params varargs.
 */
package app.analytics

import app.log.init.Logger
import com.dradenor.nlog.core.Constants
import java.util.Arrays

object EventTracker {

    /** For callers that reach the tracker as `EventTracker.instance`. */
    @JvmStatic
    val instance: EventTracker get() = this

    fun trackEvent(event: String, vararg params: String) {
        // Fully qualified because this object has the same simple name as the library tracker.
        tracking.core.EventTracker.sendEvent(
            event,
            Constants.HitType.EVENT,
            100,
            *params,
        )

        // Arrays.toString renders the varargs for the log, e.g. "[k, v]", or "[]" when no params
        // are given.
        val extraInfo = Arrays.toString(params)
        Logger.logWithTag("StatisticsTrace", "click event, $event , $extraInfo")
    }

    fun trackException(event: String, vararg params: String) {
        tracking.core.EventTracker.sendEvent(
            event,
            Constants.HitType.EXCEPTION,
            100,
            *params,
        )

        val extraInfo = Arrays.toString(params)
        Logger.logWithTag("StatisticsTrace", "click exception, $event , $extraInfo")
    }

    /**
     * Uses sendAction, so no params are attached; trackViewWithParams is the variant that carries
     * them.
     */
    fun trackView(event: String) {
        tracking.core.EventTracker.sendAction(
            event,
            Constants.HitType.EVENT,
            Constants.ActionType.VIEW,
        )

        Logger.logWithTag("StatisticsTrace", "event, $event")
    }

    fun trackViewWithParams(event: String, vararg params: String) {
        tracking.core.EventTracker.sendActionWithParams(
            event,
            Constants.HitType.EVENT,
            Constants.ActionType.VIEW,
            *params
        )
        val extraInfo = Arrays.toString(params)
        Logger.logWithTag("StatisticsTrace", "event, $event , $extraInfo")
    }

    fun trackTiming(event: String, vararg params: String) {
        tracking.core.EventTracker.sendActionWithParams(
            event,
            Constants.HitType.EVENT,
            Constants.ActionType.TIMING,
            *params
        )
        val extraInfo = Arrays.toString(params)
        Logger.logWithTag("StatisticsTrace", "event timing, $event , $extraInfo")
    }

    /**
     * Because params are trailing Strings, trackEvent("e", "a") resolves to the String-only
     * overload above, never this one; this one needs an ActionType as the second argument.
     */
    fun trackEvent(event: String, actionType: Constants.ActionType, vararg params: String) = trackAction(event, actionType, *params)

    /**
     * The one-argument track sends a VIEW through trackView, without params.
     */
    fun track(event: String) = trackView(event)

    fun track(event: String, actionType: Constants.ActionType, vararg params: String) = trackAction(event, actionType, *params)

    fun report(event: String, actionType: Constants.ActionType, vararg params: String) = trackAction(event, actionType, *params)

    fun trackClick(event: String, vararg params: String) = trackAction(event, Constants.ActionType.CLICK, *params)

    fun trackShow(event: String, vararg params: String) = trackAction(event, Constants.ActionType.VIEW, *params)

    fun trackAction(event: String, actionType: Constants.ActionType, vararg params: String) {
        tracking.core.EventTracker.sendActionWithParams(
            event,
            Constants.HitType.EVENT,
            actionType,
            *params
        )
        val extraInfo = Arrays.toString(params)
        Logger.logWithTag("StatisticsTrace", "action $actionType, $event , $extraInfo")
    }

    // Flattens the map into alternating key, value entries.
    fun flattenToArray(hashMap: HashMap<String, String>): Array<String> {
        // Order follows HashMap iteration, so pairs come in no fixed order, but each key sits
        // directly before its value, e.g. {a=1} gives ["a", "1"].
        val dataList: MutableList<String> = ArrayList()

        for ((key, value) in hashMap) {
            dataList.add(key)
            dataList.add(value)
        }

        return dataList.toTypedArray<String>()
    }
}
