/*
 * Forwards a web page's tracking call to two reporters. Every JSON field goes into a TraceDot that
 * is sent at once. The same fields, as strings, then go to NlogReporter under the name held in
 * "event", which is itself also sent as a parameter. The callback is never used, so the page gets
 * no reply.
 */
package app.iot.web

import android.app.Activity
import app.log.init.Logger
import app.stats.NlogReporter
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.dot.TraceDot
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class AppIotTrackAction : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.ReturnCallback?) {
        Logger.info("AppIotTrackAction", "params = $params")
        val build = TraceDot.DotBuilder()
        if (null != params) {
            val keys: MutableIterator<String>? = params.keys()
            if (null != keys) {
                while (keys.hasNext()) {
                    val key = keys.next()
                    // A JSONException leaves this value null, and the key is still put.
                    var value: String? = null
                    try {
                        value = params.getString(key)
                    } catch (e: JSONException) {
                    }
                    build.putParam(key, value)
                }
            }
        }
        build.send()
        try {
            val eventId = params?.optString("event")
            val eventParams = HashMap<String, String>()
            if (null != params) {
                val keys = params.keys()
                if (null != keys) {
                    while (keys.hasNext()) {
                        val key = keys.next()
                        var value: String? = null
                        try {
                            value = params.getString(key)
                        } catch (e: JSONException) {
                        }
                        // A failed read becomes an empty string, since the map holds non-null
                        // Strings.
                        eventParams[key] = value ?: ""
                    }
                }
            }

            // optString gives an empty string when "event" is absent, so the report is skipped
            // only when params is null.
            if (null != eventId) {
                NlogReporter.reportEvent(eventId, *NlogReporter.toParamArray(eventParams))
            }
        } catch (ex: Exception) {
            Logger.error("app iot track action exception : ${ex.message}")
        }
    }
}
