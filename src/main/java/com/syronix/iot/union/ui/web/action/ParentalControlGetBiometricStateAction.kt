/*
 * Reads the parental-control biometric state stored for the current user in the "device"
 * PrefsStore and returns it as {"state": n}. The key ends with the user id, so user 42 reads
 * "app_iot_parental_control_biometric_state:42", and a key that was never written yields 0.
 */
package com.syronix.iot.union.ui.web.action

import android.app.Activity
import e.z.l.g.u.appcontext.ApplicationHolder
import app.util.PrefsStore
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.cache.UCache
import org.json.JSONObject

class ParentalControlGetBiometricStateAction : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        val state = PrefsStore.getInstance(ApplicationHolder.application!!, "device")
            .getInt("app_iot_parental_control_biometric_state:" + UCache.getCacheForUser().userId, 0)
        val json = JSONObject()
        json.put("state", state)
        returnCallback?.call(json)
    }
}
