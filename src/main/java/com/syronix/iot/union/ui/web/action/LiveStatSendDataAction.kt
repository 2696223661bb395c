package com.syronix.iot.union.ui.web.action

import android.app.Activity
import app.analytics.EventTracker
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import org.json.JSONObject

/** Records the statistics event a page sends ("event", with its other keys as attributes). */
class LiveStatSendDataAction : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        val event = params?.optString("event").orEmpty()
        if (event.isEmpty()) return
        val attributes = HashMap<String, String>()
        params?.keys()?.forEach { if (it != "event") attributes[it] = params.optString(it) }
        EventTracker.trackEvent(event, *EventTracker.flattenToArray(attributes))
    }
}
