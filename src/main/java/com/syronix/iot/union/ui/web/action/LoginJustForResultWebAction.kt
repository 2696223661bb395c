package com.syronix.iot.union.ui.web.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.cache.UCache
import org.json.JSONObject

/** Answers the page whether the parent is signed in (1) or not (0), without opening sign-in. */
class LoginJustForResultWebAction : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        returnCallback?.call(JSONObject().put("isLogin", if (UCache.hasCredentials()) 1 else 0))
    }
}
