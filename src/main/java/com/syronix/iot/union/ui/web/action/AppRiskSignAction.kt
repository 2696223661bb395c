/*
 * Ends a risk-signing page: whatever the parameters, the calling activity is finished and
 * SIGN_SUCCESS is posted on the "sign_action" event bus channel, with no answer to the callback.
 */
package com.syronix.iot.union.ui.web.action

import android.app.Activity
import app.common.log.Logger2
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import liveeventbus.api.EventBus
import org.json.JSONObject

class AppRiskSignAction : WebAction() {

    companion object {
        private const val TAG = "AppRiskSignAction"
        const val SIGN_ACTION = "sign_action"
        const val SIGN_SUCCESS = 1
    }

    override fun onAction(context: Activity?, params: JSONObject?, callback: HybridWebView.ReturnCallback?) {
        Logger2.debug(TAG, "params = $params")
        context?.finish()
        EventBus.get(SIGN_ACTION).post(SIGN_SUCCESS)
    }
}
