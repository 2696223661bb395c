/*
 * Opens a URL from a web page in a new IoTUnionHybridActivity started from the calling activity.
 * Nothing happens when the activity or params are null, and a missing "url" field passes an empty
 * string.
 */
package com.syronix.iot.union.ui.web.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import org.json.JSONObject

class OpenWindowWebAction : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        if (activity != null && params != null) {
            val url = params.optString("url")
            IoTUnionHybridActivity.startWithUrl(activity, url)
        }
    }
}
