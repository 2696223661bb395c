/*
 * Reports the logged-in user's uid, nickname and masked phone to the web page. When UCache has no
 * credentials, it sends an empty uid and uname and no maskPhone.
 */
package com.syronix.iot.union.ui.web.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.cache.UCache
import org.json.JSONObject

class GetUserInfoAction : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        val ticketJson = JSONObject()
        if (UCache.hasCredentials()) {
            ticketJson.put("uid", UCache.getCacheForUser().saasUid)
            ticketJson.put("uname", UCache.getCacheForUser().zybNickname)
            // Keeps the first three characters, replaces the next four with asterisks and keeps
            // the rest: "12345678901" becomes "123****8901", and a five-character value gives
            // "123****".
            val maskPhone = UCache.getCacheForUser().phone.let {
                return@let it.take(3) + "****" + it.drop(7)
            }
            ticketJson.put("maskPhone", maskPhone)
        } else {
            ticketJson.put("uid", "")
            ticketJson.put("uname", "")
        }
        // The callback is forced non-null, so a null callback throws here after the JSON is built.
        returnCallback!!.call(ticketJson)
    }
}
