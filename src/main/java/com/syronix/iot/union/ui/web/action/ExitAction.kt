/*
 * Lets a web page close its host screen by finishing the calling activity; params and callback are
 * ignored, and a null activity does nothing.
 */
package com.syronix.iot.union.ui.web.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import org.json.JSONObject

class ExitAction : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        activity?.finish()
    }
}
