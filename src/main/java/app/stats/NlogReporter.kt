/*
 * Thin wrappers that pass an event name and string parameters to StatLogger. Each kind of report
 * uses a fixed hit type plus either an action type or the value 100.
 */
package app.stats

import com.dradenor.nlog.core.Constants.ActionType
import com.dradenor.nlog.core.Constants.HitType
import lib.nlog.StatLogger

object NlogReporter {

    /**
     * Flattens the map into alternating key and value entries in the map's iteration order; for
     * example, {a=1, b=2} gives [a, 1, b, 2]. An empty map gives an empty array.
     */
    fun toParamArray(hashMap: HashMap<String, String>): Array<String?> {
        val list = ArrayList<String?>()
        for ((k, v) in hashMap) {
            list.add(k)
            list.add(v)
        }
        val arr: Array<String?> = list.toTypedArray()
        return arr
    }


    fun reportView(event: String) {
        StatLogger.logAction(event, HitType.EVENT, ActionType.VIEW)
    }


    fun reportException(event: String, vararg params: String?) {
        StatLogger.logEvent(event, HitType.EXCEPTION, 100, *params)
    }

    fun reportEvent(event: String, vararg params: String?) {
        StatLogger.logEvent(event, HitType.EVENT, 100, *params)
    }

    fun reportTiming(event: String, vararg params: String?) {
        StatLogger.logActionWithParams(event, HitType.EVENT, ActionType.TIMING, *params)
    }

    fun reportViewWithParams(event: String, vararg params: String?) {
        StatLogger.logActionWithParams(event, HitType.EVENT, ActionType.VIEW, *params)
    }
}
