/*
 * Lets a web page ask a BaseCacheHybridActivity to hold native back presses by passing the boolean
 * "isListen" field, false if absent, to setForbidBack; null params or other activity types are
 * ignored.
 */
package com.syronix.iot.union.ui.web.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.page.activity.BaseCacheHybridActivity
import org.json.JSONObject

class ListenNativeBackAction: WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        if (params != null && activity is BaseCacheHybridActivity) {
            activity.setForbidBack(params.optBoolean("isListen", false))
        }
    }
}
