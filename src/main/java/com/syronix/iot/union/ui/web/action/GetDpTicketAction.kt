/*
 * Returns the current ticket from TicketProvider to the web page as a JSON object with one
 * "dpTicket" field; the activity and params are ignored, and nothing is sent when the callback is
 * null.
 */
package com.syronix.iot.union.ui.web.action

import android.app.Activity
import app.auth.TicketProvider
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import org.json.JSONObject

class GetDpTicketAction : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        val ticketJson = JSONObject()
        ticketJson.put("dpTicket", TicketProvider.getTicket())
        returnCallback?.call(ticketJson)
    }
}
