/*
 * Relays a web page's payment result to the rest of the app by posting a PayStatusData on the
 * "pay_action" event bus channel.
 */
package com.syronix.iot.union.ui.web.action

import android.app.Activity
import app.common.log.Logger2
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import liveeventbus.api.EventBus
import java.io.Serializable
import org.json.JSONObject

class AppIotVipPaymentAction : WebAction() {

    companion object {
        private const val TAG = "AppIotVipPaymentAction"
        const val PAY_ACTION = "pay_action"
        const val PAY_SUCCESS = 1
        const val PAY_FAIL = 0
    }

    override fun onAction(context: Activity?, params: JSONObject?, callback: HybridWebView.ReturnCallback?) {
        Logger2.debug(TAG, "params = $params")
        // optInt gives 0 for a missing or non-numeric value, which equals PAY_FAIL. With null
        // params the post carries null.
        val success = params?.optInt("success")
        val sn = params?.optString("sn")
        EventBus.get(PAY_ACTION).post(success?.let { PayStatusData(it, sn ?: "") })
    }

    data class PayStatusData(val success: Int, val sn: String) : Serializable
}
