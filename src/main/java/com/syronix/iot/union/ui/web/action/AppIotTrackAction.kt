/*
 * Reports a web page's tracking request through two channels. Every parameter first goes into a
 * TraceDot event, which is sent at once. The same parameters then go to EventTracker, with the
 * "event" field as the event name. Only this second step is wrapped in a try, so its failures are
 * logged and skipped.
 */
package com.syronix.iot.union.ui.web.action

import android.app.Activity
import app.analytics.EventTracker
import app.common.log.Logger2
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.dot.TraceDot
import org.json.JSONException
import org.json.JSONObject

class AppIotTrackAction : WebAction() {

    companion object {
        private const val TAG = "AppIotTrackAction"
    }

    override fun onAction(context: Activity?, params: JSONObject?, callback: HybridWebView.ReturnCallback?) {
        Logger2.debug(TAG, "params = $params")
        val builder = TraceDot.EventBuilder()
        params?.let { itParam ->
            itParam.keys()?.forEach {
                // A key whose value getString can't return is put here with a null value.
                builder.put2(it, try {
                    itParam.getString(it)
                } catch (e: JSONException) {
                    null
                })
            }
        }
        builder.send()

        // 公共统计新增事件
        try {
            val event = params?.optString("event")
            val attributeArray = HashMap<String, String>().apply {
                params?.let { itParam ->
                    itParam.keys()?.forEach {
                        // Unlike the TraceDot builder, this map stores an empty string in place of
                        // a failed read.
                        put(it, try {
                            itParam.getString(it)
                        } catch (e: JSONException) {
                            null
                        } ?: "")
                    }
                }
            }
            // For a missing key optString gives an empty string, so any non-null params send a
            // tracker event, even one with an empty name.
            event?.let {
                EventTracker.trackEvent(event, *EventTracker.flattenToArray(attributeArray))
            }
        } catch (e: Exception) {
            Logger2.error("app iot track action exception : ${e.message}")
        }
    }
}
