/*
 * Forwards a web page's request to the app router: the "url" field of the parameters is logged and
 * passed with the calling activity to RouterHelper, and the callback is never answered.
 */
package com.syronix.iot.union.ui.web.action

import android.app.Activity
import app.common.log.Logger2
import app.router2.RouterHelper
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import org.json.JSONObject

class AppIotRouterAction : WebAction() {

    companion object {
        private const val TAG = "AppIotRouterAction"
    }

    override fun onAction(context: Activity?, params: JSONObject?, callback: HybridWebView.ReturnCallback?) {
        Logger2.debug(TAG, "params = $params")
        val url = params?.optString("url")
        RouterHelper.instance.handleUrl(context, url)
    }

}
