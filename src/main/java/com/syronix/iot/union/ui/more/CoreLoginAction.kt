/*
 * Web action behind core_login: it asks AfterSalesServiceActivity to show login, does nothing for
 * any other or null activity, and never calls the return callback.
 */
package com.syronix.iot.union.ui.more

import android.app.Activity

import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView

import org.json.JSONObject

class CoreLoginAction : WebAction() {
    companion object {
        const val TAG = "CoreLoginAction"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        (activity as? AfterSalesServiceActivity)?.showLoginPage()
    }

}
